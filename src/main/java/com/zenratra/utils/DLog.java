package com.zenratra.utils;

import android.util.Log;

/**
 * The SDK core's log. Debug lines are written only while debug is on; errors always.
 */
public class DLog {
    private static final String TAG = "zenratra";
    /**
     * volatile, so a change made on one thread is seen on all of them.
     */
    private static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable tr) {
        // String.valueOf, because getMessage may return null.
        Log.e(TAG, String.valueOf(tr.getMessage()), tr);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
