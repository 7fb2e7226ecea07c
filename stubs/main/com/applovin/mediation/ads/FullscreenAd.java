// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Load and show logic shared by MaxInterstitialAd and MaxRewardedAd. Every callback is posted to
 * the main looper; the outcome follows the run settings on AppLovinSdk.
 */
abstract class FullscreenAd {
    static final int ERROR_LOAD_FAILED = -1;
    static final int ERROR_NOT_READY = -2;
    static final int ERROR_DISPLAY_FAILED = -3;

    final String unitId;
    final String kind;
    MaxAdListener listener;
    private boolean ready;
    private MaxAd loadedAd;

    FullscreenAd(String unitId, String kind) {
        this.unitId = unitId;
        this.kind = kind;
    }

    void setAdListener(MaxAdListener listener) {
        Log.d(AppLovinSdk.TAG, "setListener " + kind + " " + unitId);
        this.listener = listener;
    }

    /** Called between onAdDisplayed and onAdHidden; the rewarded ad hands out its reward here. */
    void afterDisplayed(MaxAd ad) {
    }

    public void loadAd() {
        Log.d(AppLovinSdk.TAG, "loadAd " + kind + " " + unitId);
        // Unlike the real SDK, which requests an ad over the network, this stub contacts no
        // server. The AppLovinSdk.failLoads counter decides the outcome, and each failure it
        // grants uses one up.
        post(() -> {
            if (AppLovinSdk.failLoads > 0) {
                AppLovinSdk.failLoads--;
                MaxError error = new MaxError(ERROR_LOAD_FAILED, "stand-in load failure");
                Log.d(AppLovinSdk.TAG, "onAdLoadFailed " + kind + " " + unitId + " " + error);
                if (listener != null) {
                    listener.onAdLoadFailed(unitId, error);
                }
                return;
            }
            MaxAd ad = buildAd();
            loadedAd = ad;
            ready = true;
            Log.d(AppLovinSdk.TAG, "onAdLoaded " + kind + " " + unitId + " " + ad);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        Log.d(AppLovinSdk.TAG, "isReady " + kind + " " + unitId + " " + ready);
        return ready;
    }

    public void showAd() {
        Log.d(AppLovinSdk.TAG, "showAd " + kind + " " + unitId);
        MaxAd ad = loadedAd != null ? loadedAd : buildAd();
        if (!ready) {
            postDisplayFailed(ad, new MaxError(ERROR_NOT_READY, "stand-in ad not ready"));
            return;
        }
        ready = false;
        loadedAd = null;
        if (AppLovinSdk.failDisplays > 0) {
            AppLovinSdk.failDisplays--;
            postDisplayFailed(ad, new MaxError(ERROR_DISPLAY_FAILED, "stand-in display failure"));
            return;
        }
        post(() -> {
            Log.d(AppLovinSdk.TAG, "onAdDisplayed " + kind + " " + unitId + " " + ad);
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        });
        post(() -> afterDisplayed(ad));
        post(() -> {
            Log.d(AppLovinSdk.TAG, "onAdHidden " + kind + " " + unitId + " " + ad);
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    private void postDisplayFailed(MaxAd ad, MaxError error) {
        post(() -> {
            Log.d(AppLovinSdk.TAG, "onAdDisplayFailed " + kind + " " + unitId + " " + error);
            if (listener != null) {
                listener.onAdDisplayFailed(ad, error);
            }
        });
    }

    /**
     * The network, placement, unit id and revenue come from the AppLovinSdk run settings, not from
     * an ad server's answer as in the real SDK.
     */
    private MaxAd buildAd() {
        String servedUnitId = AppLovinSdk.adUnitId != null ? AppLovinSdk.adUnitId : unitId;
        return new MaxAd(AppLovinSdk.adNetworkName, AppLovinSdk.adNetworkPlacement, servedUnitId,
                AppLovinSdk.adPlacement, AppLovinSdk.adRevenue);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
