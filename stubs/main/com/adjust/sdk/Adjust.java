// A plain stand-in for the Adjust SDK (not the real SDK), used so the project's code runs under
// Robolectric.
package com.adjust.sdk;

import android.util.Log;

/** The Adjust entry points. Nothing is sent anywhere: each call logs one line under "Adjust". */
public class Adjust {
    public static final String TAG = "Adjust";

    /** What getAttribution answers; null until a run sets one. Read from a background thread. */
    public static volatile AdjustAttribution attribution;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
        Log.d(TAG, "onCreate " + config.appToken + " " + config.environment);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event.eventToken + " " + event.callbackParameters);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.d(TAG, "trackAdRevenue " + adRevenue.source + " " + adRevenue.revenue + " "
                + adRevenue.currency + " " + adRevenue.adRevenueNetwork + " "
                + adRevenue.adRevenueUnit + " " + adRevenue.adRevenuePlacement);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        Log.d(TAG, "trackThirdPartySharing " + thirdPartySharing.granularOptions);
    }

    public static AdjustAttribution getAttribution() {
        AdjustAttribution current = attribution;
        Log.d(TAG, "getAttribution " + current);
        return current;
    }
}
