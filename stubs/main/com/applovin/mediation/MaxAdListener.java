// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.mediation;

/** Callbacks of a full-screen ad; the stand-in calls them on the main looper. */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
