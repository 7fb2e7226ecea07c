// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;

/**
 * The SDK entry point. The public static fields are run settings: a test sets them to choose what
 * the init answers and what the ad objects in com.applovin.mediation.ads serve.
 */
public class AppLovinSdk {
    public static final String TAG = "AppLovin";

    /** Country code of the configuration handed to the init listener. */
    public static String countryCode = Locale.getDefault().getCountry();
    /** Consent geography of the configuration handed to the init listener. */
    public static AppLovinSdkConfiguration.ConsentFlowUserGeography geography =
            AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER;

    /** The served ad: network name, network placement, placement, unit id and revenue. */
    public static String adNetworkName = "AppLovin";
    public static String adNetworkPlacement = "network_placement";
    public static String adPlacement = "placement";
    /** null means the ad object's own unit id. */
    public static String adUnitId = null;
    public static double adRevenue = 0.002;

    /** How many of the next loadAd calls (either ad type) answer onAdLoadFailed. */
    public static int failLoads = 0;
    /** How many of the next showAd calls on a ready ad answer onAdDisplayFailed. */
    public static int failDisplays = 0;

    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    /**
     * Settings and context are ignored here, unlike the real SDK.
     */
    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        Log.d(TAG, "getInstance");
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        Log.d(TAG, "setMediationProvider " + provider);
    }

    /** Answers on the main looper, never before this call returns. */
    public void initializeSdk(SdkInitializationListener listener) {
        Log.d(TAG, "initializeSdk");
        // No network init, unlike the real SDK; the configuration comes straight from the static
        // run settings.
        new Handler(Looper.getMainLooper()).post(() -> {
            AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(countryCode, geography);
            Log.d(TAG, "onSdkInitialized " + configuration);
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }
}
