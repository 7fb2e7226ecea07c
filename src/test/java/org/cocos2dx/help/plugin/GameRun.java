package org.cocos2dx.help.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as it runs on a device: Robolectric has already created the Application from the
 * manifest; this clears what the previous test left in static fields, launches AppActivity and
 * reads what the game, Adjust, Firebase and the data SDK were sent.
 */
public final class GameRun {
    private GameRun() {
    }

    /** Called before the activity starts, while the SDK's init answer still waits on the looper. */
    public static void reset() {
        // Statics outlive the activity and stay set from one test to the next, so each is put back
        // to its start value before the next launch reads it.
        DreamPub._activity = null;
        DreamPub._adjustnew = null;
        DreamPub.il_vedio_state = 0;
        MaxAdHelper.ii_state_init = 0;
        MaxAdHelper._activity = null;
        MaxAdHelper.interObj = null;
        MaxAdHelper.rewardObj = null;
        MaxAdHelper.m_inter_reload_count = 0;
        MaxAdHelper.m_reward_reload_count = 0;
        // These AppLovinSdk fields steer the stub SDK: each test starts with geography OTHER,
        // country US, network AppLovin, 0.002 revenue per ad, and no failing loads or shows.
        AppLovinSdk.geography = AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER;
        AppLovinSdk.countryCode = "US";
        AppLovinSdk.adNetworkName = "AppLovin";
        AppLovinSdk.adRevenue = 0.002;
        AppLovinSdk.failLoads = 0;
        AppLovinSdk.failDisplays = 0;
        Adjust.attribution = null;
        UserMessagingPlatform.canRequestAds = false;
    }

    /** The running activity's lifecycle, for pausing, resuming and destroying it. */
    public static ActivityController<AppActivity> controller;

    public static AppActivity launch() {
        // setup() takes the activity through create, start and resume; the idle then runs the
        // callbacks those steps posted, such as the SDK's init answer.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        // Runs only the tasks already due on the main looper; delayed ones, such as a retry after
        // a backoff, need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** The messages that reached the game through AppActivity.buyItemOk. */
    public static List<String> game() {
        List<String> out = new ArrayList<>();
        for (String msg : logs("AppActivity")) {
            // Every AppActivity line is taken to start with "buyItemOk "; a shorter one makes
            // substring throw.
            out.add(msg.substring("buyItemOk ".length()));
        }
        return out;
    }

    /** The named events that PubAdjustNew sent to Adjust, in order. */
    public static List<String> named() {
        List<String> out = new ArrayList<>();
        for (String msg : logs("ori_ad_facebook")) {
            // Keeps the text between the "of_track_adjust:" prefix and the first ';'; a line with
            // no ';' makes indexOf give -1 and substring throw.
            out.add(msg.substring("of_track_adjust:".length(), msg.indexOf(';')));
        }
        return out;
    }

    /** Whether any line logged under the tag contains all the parts. */
    public static boolean logged(String tag, String... parts) {
        for (String msg : logs(tag)) {
            boolean all = true;
            for (String part : parts) {
                // With no parts every line matches, so the call only asks whether the tag logged
                // anything.
                all &= msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    public static void clearLogs() {
        ShadowLog.clear();
    }
}
