// A plain stand-in for the Adjust SDK (not the real SDK), used so the project's code runs under
// Robolectric.
package com.adjust.sdk;

import android.content.Context;

/** The app token and environment handed to Adjust.onCreate. */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String AD_REVENUE_SOURCE_APPLOVIN_MAX = "applovin_max_sdk";

    final String appToken;
    final String environment;

    /**
     * The context is ignored here; the Adjust SDK keeps it.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + appToken + ", environment=" + environment + "}";
    }
}
