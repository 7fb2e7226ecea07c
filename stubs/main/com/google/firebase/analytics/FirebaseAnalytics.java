// A plain stand-in for Firebase Analytics (not the real SDK), used so the project's code runs
// under Robolectric.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/** One object per process. Nothing is sent anywhere: each call logs one line under "Firebase". */
public class FirebaseAnalytics {
    public static final String TAG = "Firebase";

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    /** Parameter names used in the project's events. */
    public static class Param {
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Log.d(TAG, "getInstance");
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs "logEvent <name> {key=value, ...}" with the keys sorted. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        Log.d(TAG, "logEvent " + name + " " + sorted);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        // Consent is only logged here, not applied as in the real SDK.
        Log.d(TAG, "setConsent " + consentSettings);
    }
}
