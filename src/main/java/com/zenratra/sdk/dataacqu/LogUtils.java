package com.zenratra.sdk.dataacqu;

import android.util.Log;

/**
 * The data SDK's log. Debug lines are written only while the log switch is on; errors always.
 */
public class LogUtils {
    private static final String TAG = "dataacqu";
    /**
     * volatile, so a switch set on one thread is seen by logging on every other.
     */
    private static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            // String.valueOf writes a null message as the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
