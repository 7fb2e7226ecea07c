/*
 * Drives MaxAdHelper through a launched AppActivity and checks what a rewarded video or
 * interstitial show sends to the game, Adjust, Firebase and the data SDK, and how failed loads are
 * retried. It reads these from logged lines and saved preferences. Every test starts from setUp's
 * order: reset clears static fields and the AppLovinSdk run settings, launch builds the activity
 * and runs the looper so the SDK's init answer lands, and clearLogs drops the start-up lines. Ad
 * callbacks arrive on the main looper, so each load or show is followed by idle() before anything
 * is read.
 */
package org.cocos2dx.help.plugin;

import static org.cocos2dx.help.plugin.GameRun.game;
import static org.cocos2dx.help.plugin.GameRun.idle;
import static org.cocos2dx.help.plugin.GameRun.logged;
import static org.cocos2dx.help.plugin.GameRun.logs;
import static org.cocos2dx.help.plugin.GameRun.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;

import java.time.Duration;
import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxAdHelperTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        // Must come before launch, because the previous test's activity and ad objects stay in
        // static fields and the run settings decide what the next served ad looks like.
        GameRun.reset();
        activity = GameRun.launch();
        // Clearing after launch keeps lines logged during start-up out of game(), named() and
        // logged().
        GameRun.clearLogs();
    }

    @Test
    public void aWatchedVideoRewardsThePlayerAndReportsTheShow() {
        // No load is started here, so the rewarded ad must already be ready from the load made
        // during launch.
        assertTrue(MaxAdHelper.of_can_show_video("shop"));
        MaxAdHelper.of_show_video("shop", 7);
        idle();

        assertTrue(game().contains("VIDEO_PLAY_SUCC"));
        // The fields are joined by colons and end with the format, the network name from the run
        // settings and the page passed to of_show_video.
        assertTrue(game().contains("ON_AD_SHOW:YOUR_MAX_REWARDED_AD_UNIT_ID:video:AppLovin:shop"));
        // A completed show leaves the video state at 1, and a failed display leaves it at 2.
        assertEquals(1, DreamPub.il_vedio_state);
        assertTrue(named().contains("n_video_all_show"));
        // The page and level id given to of_show_video come back as callback parameters of the LTV
        // event.
        assertTrue(logged("Adjust", "trackEvent YOUR_ADJUST_LTV_EVENT_TOKEN", "ad_adtype=video", "ad_page=shop", "level_id=7"));
        // The 0.002 set by reset is passed on as revenue in USD together with the raw network
        // name.
        assertTrue(logged("Adjust", "trackAdRevenue applovin_max_sdk 0.002 USD AppLovin"));
        assertTrue(logged("Firebase", "logEvent ad_impression", "ad_format=video"));
        assertTrue(logged("dataacqu", "saveUserData", "\"ad_count_video\":1"));
        // The revenue goes on in thousandths of a dollar.
        assertEquals(2f, activity.getSharedPreferences("pub_ad_ecpm_save", Context.MODE_PRIVATE).getFloat("total_ecpm", 0), 0.001f);
        // The service's video counter goes up once for this single show.
        assertEquals(1, DreamPub._adjustnew._adjust_service.il_count_ad_video);
    }

    @Test
    public void aVideoThatFailsToShowIsCancelled() {
        // With one display set to fail, the show ends in VIDEO_PLAY_CANCEL.
        AppLovinSdk.failDisplays = 1;
        MaxAdHelper.of_show_video("shop", 7);
        idle();

        // A singleton list means the game got neither a reward nor an ON_AD_SHOW message.
        assertEquals(Collections.singletonList("VIDEO_PLAY_CANCEL"), game());
        assertEquals(2, DreamPub.il_vedio_state);
    }

    @Test
    public void aFailedVideoLoadIsRetriedAfterTheBackoff() {
        AppLovinSdk.failLoads = 1;
        MaxAdHelper.rewardObj.loadAd();
        idle();
        assertEquals(1, MaxAdHelper.m_reward_reload_count);
        // Only the first attempt has run, because the retry waits on the looper clock rather than
        // being posted for the next idle.
        assertEquals(1, logs("AppLovin").stream().filter(m -> m.startsWith("loadAd rewarded")).count());

        // Advancing the clock two seconds runs the delayed retry, and its success resets the retry
        // count to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, logs("AppLovin").stream().filter(m -> m.startsWith("loadAd rewarded")).count());
        assertEquals(0, MaxAdHelper.m_reward_reload_count);
    }

    @Test
    public void anInterstitialIsShownAndReportedUnderItsNetwork() {
        // This name is reported as vungle to the game and in the LTV callback parameters, while
        // trackAdRevenue keeps the raw name.
        AppLovinSdk.adNetworkName = "Liftoff+Monetize";
        MaxAdHelper.interObj.loadAd();
        idle();
        // A finished interstitial load sends only the country code, taken from
        // AppLovinSdk.countryCode.
        assertEquals(Collections.singletonList("country_code:US"), game());
        assertTrue(MaxAdHelper.of_can_show_inter("win", 10));
        MaxAdHelper.of_show_inter("win", 10);
        idle();

        assertTrue(game().contains("ON_AD_SHOW:network_placement:interstitial:vungle:win"));
        assertTrue(named().contains("n_inter_all"));
        assertTrue(logged("Adjust", "trackEvent YOUR_ADJUST_LTV_EVENT_TOKEN", "ad_adnet=vungle", "ad_page=win"));
        assertTrue(logged("Adjust", "trackAdRevenue applovin_max_sdk 0.002 USD Liftoff+Monetize"));
        assertTrue(logged("dataacqu", "saveUserData", "\"ad_count_interstitial\":1"));
        assertEquals(1, DreamPub._adjustnew._adjust_service.il_count_ad_inter);

        // Below level 50 the first check after a show is skipped; from level 50 none is.
        assertFalse(MaxAdHelper.of_can_show_inter("win", 10));
        // The skip was used by the false answer just before, so this check passes again.
        assertTrue(MaxAdHelper.of_can_show_inter("win", 10));
        MaxAdHelper.of_show_inter("win", 60);
        idle();
        assertTrue(MaxAdHelper.of_can_show_inter("win", 60));
    }

    @Test
    public void aFailedInterstitialLoadIsRetriedAtMostThreeTimes() {
        // Ten failures outlast the limit, so the first load and three retries make four loadAd
        // lines, and then loading stops.
        AppLovinSdk.failLoads = 10;
        MaxAdHelper.interObj.loadAd();
        idle();
        assertEquals(4, logs("AppLovin").stream().filter(m -> m.startsWith("loadAd interstitial")).count());

        // A load that succeeds gives the next failures their three retries again.
        AppLovinSdk.failLoads = 0;
        MaxAdHelper.interObj.loadAd();
        idle();
        AppLovinSdk.failLoads = 10;
        MaxAdHelper.interObj.loadAd();
        idle();
        // The total of 9 is the earlier 4, plus 1 successful load, plus 1 failing load and its 3
        // retries; the logs are not cleared in between.
        assertEquals(9, logs("AppLovin").stream().filter(m -> m.startsWith("loadAd interstitial")).count());
    }

    @Test
    public void thePlayTimeIsSavedInTheNamedFile() {
        long before = System.currentTimeMillis();
        // The current time in milliseconds is stored under the play-time key in the preference
        // file named by the first argument.
        MaxAdHelper.of_save_file("inter_file", "home");
        long saved = activity.getSharedPreferences("inter_file", Context.MODE_PRIVATE)
                .getLong(MaxAdHelper.CACHE_FILE_KEY_INTERSTITIAL_PLAY_TIME, 0);
        // The window up to the read-back time allows for the clock moving during the call.
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
    }
}
