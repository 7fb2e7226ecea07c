package org.cocos2dx.help.plugin;

import android.app.Activity;

import com.zenratra.sdk.dataacqu.manager.EventDataManager;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Process-wide state shared by the plugins and the game: the activity, the Adjust statistics and
 * the date helpers they count days with.
 */
public class DreamPub {
    public static Activity _activity;
    public static PubAdjustNew _adjustnew;
    /**
     * 1 after a rewarded video was watched, 2 after it failed to show.
     */
    public static int il_vedio_state = 0;
    /**
     * Separates the fields of a message sent to the game.
     */
    public static String pub_dev_key = "|";

    /**
     * Device time, not corrected by the NTP offset.
     */
    public static long of_get_current_time_seconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Today as year*10000 + month*100 + day, the form that PubAdjustNew.of_get_date decodes.
     */
    public static long of_get_today_number() {
        return of_get_day_number(Calendar.getInstance());
    }

    public static long of_get_yesterday_number() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so the first day of a month gives the last
        // day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return of_get_day_number(calendar);
    }

    private static long of_get_day_number(Calendar calendar) {
        // MONTH counts from 0, hence the + 1. Example: year Y, month 3, day 5 gives Y*10000 + 305.
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sends user properties that the data SDK keeps at their first value.
     */
    public static void of_static_yifan_track_user_once(HashMap<String, String> map) {
        // The String values are copied into a new map of Object values, the type that
        // trackUserSetOnce takes.
        EventDataManager.getInstance().trackUserSetOnce(new HashMap<String, Object>(map));
    }
}
