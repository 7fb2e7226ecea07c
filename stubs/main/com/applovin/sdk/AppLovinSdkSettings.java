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

    /** The terms and privacy flow values; each setter logs what it was given. */
    public static class TermsAndPrivacyPolicyFlowSettings {
        private boolean enabled;
        private Uri privacyPolicyUri;
        private Uri termsOfServiceUri;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            Log.d(AppLovinSdk.TAG, "termsAndPrivacyPolicyFlow setEnabled " + enabled);
        }

        public void setPrivacyPolicyUri(Uri uri) {
            this.privacyPolicyUri = uri;
            Log.d(AppLovinSdk.TAG, "termsAndPrivacyPolicyFlow setPrivacyPolicyUri " + uri);
        }

        public void setTermsOfServiceUri(Uri uri) {
            this.termsOfServiceUri = uri;
            Log.d(AppLovinSdk.TAG, "termsAndPrivacyPolicyFlow setTermsOfServiceUri " + uri);
        }

        @Override
        public String toString() {
            return "TermsAndPrivacyPolicyFlowSettings{enabled=" + enabled
                    + ", privacyPolicyUri=" + privacyPolicyUri
                    + ", termsOfServiceUri=" + termsOfServiceUri + "}";
        }
    }
}
