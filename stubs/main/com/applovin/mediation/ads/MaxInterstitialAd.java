// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

/** An interstitial ad unit; loadAd, isReady and showAd come from FullscreenAd. */
public class MaxInterstitialAd extends FullscreenAd {
    /**
     * The activity is ignored here; the real SDK uses it to show the ad.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, "interstitial");
        Log.d(AppLovinSdk.TAG, "new MaxInterstitialAd " + adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }
}
