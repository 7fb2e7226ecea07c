// A plain stand-in for Google UMP, the User Messaging Platform (not the real SDK), used so the
// project's code runs under Robolectric.
package com.google.android.ump;

import android.content.Context;
import android.util.Log;

/** Hands out the consent state; a run chooses it through the canRequestAds field. */
public class UserMessagingPlatform {
    public static final String TAG = "UMP";

    /** What ConsentInformation.canRequestAds answers; false until a run sets it. */
    public static boolean canRequestAds = false;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        Log.d(TAG, "getConsentInformation");
        return new StoredConsentInformation();
    }

    private static final class StoredConsentInformation implements ConsentInformation {
        @Override
        public boolean canRequestAds() {
            // This comes from the static field, not from stored consent as in real UMP.
            boolean answer = UserMessagingPlatform.canRequestAds;
            Log.d(TAG, "canRequestAds " + answer);
            return answer;
        }
    }
}
