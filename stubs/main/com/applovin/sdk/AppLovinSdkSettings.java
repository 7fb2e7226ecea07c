// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

/** Settings handed to AppLovinSdk.getInstance. Only the terms and privacy flow is kept. */
public class AppLovinSdkSettings {
    private final TermsAndPrivacyPolicyFlowSettings termsAndPrivacyPolicyFlowSettings =
            new TermsAndPrivacyPolicyFlowSettings();

    public AppLovinSdkSettings(Context context) {
        Log.d(AppLovinSdk.TAG, "new AppLovinSdkSettings");
    }

    public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
        return termsAndPrivacyPolicyFlowSettings;
    }

    /** The terms and privacy flow; each setter logs what it was given. */
    public static class TermsAndPrivacyPolicyFlowSettings {

        /**
         * These setters only log, and nothing is stored or shown, unlike the real SDK's consent
         * flow.
         */
        public void setEnabled(boolean enabled) {
            Log.d(AppLovinSdk.TAG, "termsAndPrivacyPolicyFlow setEnabled " + enabled);
        }

        public void setPrivacyPolicyUri(Uri uri) {
            Log.d(AppLovinSdk.TAG, "termsAndPrivacyPolicyFlow setPrivacyPolicyUri " + uri);
        }

        public void setTermsOfServiceUri(Uri uri) {
            Log.d(AppLovinSdk.TAG, "termsAndPrivacyPolicyFlow setTermsOfServiceUri " + uri);
        }
    }
}
