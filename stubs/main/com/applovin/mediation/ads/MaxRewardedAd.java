// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/** A rewarded ad unit, one object per unit id; loadAd, isReady and showAd come from FullscreenAd. */
public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, "rewarded");
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        Log.d(AppLovinSdk.TAG, "MaxRewardedAd.getInstance " + adUnitId);
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        setAdListener(listener);
    }

    @Override
    void afterDisplayed(MaxAd ad) {
        // Always one unit named "reward", unlike the real SDK, which reports the reward set up for
        // the unit.
        MaxReward reward = new MaxReward("reward", 1);
        Log.d(AppLovinSdk.TAG, "onUserRewarded " + kind + " " + unitId + " " + reward);
        if (listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener).onUserRewarded(ad, reward);
        }
    }
}
