package com.zenratra.utils.http;

import java.io.IOException;

/**
 * Called on the http thread; an exception thrown from here is logged and dropped.
 */
public interface Callback {
    /** No response came. */
    void onFailure(Request request, IOException e);

    /** A response came, whatever its status. */
    void onResponse(Response response);
}
