package com.zenratra.utils.http;

public interface XCallback {
    /** Any status other than 200, or no answer at all (responseCode -1). */
    void onFailure(Response response, int errorCode, String msg);

    /** Status 200. */
    void onResponse(Response response);
}
