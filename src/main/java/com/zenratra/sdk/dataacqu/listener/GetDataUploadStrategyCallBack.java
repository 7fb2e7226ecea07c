/*
 * Receives two ints on success, or an error message on failure.
 */
package com.zenratra.sdk.dataacqu.listener;

public interface GetDataUploadStrategyCallBack {
    void onSuccess(int mount, int gap);

    void onFailed(String error);
}
