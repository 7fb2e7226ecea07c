/*
 * Receives a fid string on success, or an error message otherwise.
 */
package com.zenratra.sdk.dataacqu.listener;

public interface GetFidCallBack {
    void onSuccess(String fid);

    void onFailed(String error);
}
