/*
 * Checks PubAdjustNewService's counters for play time, finished levels, spent coins and ad shows,
 * and the named Adjust events it sends when a counter crosses a mark. setUp takes the service
 * built for DreamPub._adjustnew during launch, so the counters start from what launch left. It
 * then clears the logs so named() holds only the events a test causes. Pausing through
 * GameRun.controller adds the seconds since il_temp_onresume_second to the day's and all-time
 * totals.
 */
package org.cocos2dx.help.plugin;

import static org.cocos2dx.help.plugin.GameRun.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubAdjustNewServiceTest {
    private AppActivity activity;
    private PubAdjustNewService service;

    @Before
    public void setUp() {
        GameRun.reset();
        activity = GameRun.launch();
        service = DreamPub._adjustnew._adjust_service;
        GameRun.clearLogs();
    }

    @Test
    public void playTimeIsAddedOnPauseWithItsMarks() {
        // Backdating the resume mark by 700 seconds makes the pause add 700, which crosses the 600
        // mark for today and for day one.
        service.il_temp_onresume_second = DreamPub.of_get_current_time_seconds() - 700;
        GameRun.controller.pause();
        assertEquals(700, service.il_second_played_today);
        assertEquals(Arrays.asList("today_sec_600", "day1_sec_600"), named());

        GameRun.controller.resume();
        // A second session of 3000 seconds takes the total from 700 to 3700, past 3600, so the
        // hour marks are expected as well.
        service.il_temp_onresume_second = DreamPub.of_get_current_time_seconds() - 3000;
        GameRun.controller.pause();
        assertEquals(3700, service.il_second_played_total);
        assertTrue(named().containsAll(Arrays.asList("today_sec_3600", "day1_sec_3600", "day2_sec_3600", "all_hour_01")));
        // The pause also writes the all-time total to the service's preference file.
        assertEquals(3700, activity.getSharedPreferences("pub_adjust_service_save", Context.MODE_PRIVATE).getLong("il_second_played_total", 0));
    }

    @Test
    public void finishedLevelsAreCountedWithTheirMarks() {
        for (int i = 0; i < 4; i++) {
            service.of_track_event("level_succ", null);
        }
        // level_start neither counts nor sends anything, so the list is still empty after four
        // wins.
        service.of_track_event("level_start", null);
        assertEquals(Collections.emptyList(), named());
        // A failed level counts as played too, making 5 and crossing the mark of 5 once for today
        // and once for day one.
        service.of_track_event("level_fail", null);

        assertEquals(5, service.il_level_played_all);
        assertEquals(Arrays.asList("today_level_played_5", "day1_level_played_5"), named());
    }

    @Test
    public void aNewDayCountsItsLevelsFromZero() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // UTC-12 and UTC+14 are always on different days: the process lives on past midnight.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            // A fresh service shares the PubAdjustNew, so its day is read under the GMT-12 zone.
            PubAdjustNewService running = new PubAdjustNewService(DreamPub._adjustnew);
            running.of_track_event("level_succ", null);
            // After the switch, today's number has changed, so this level starts the day's count
            // again at 1 while the all-time count reaches 2.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
            running.of_track_event("level_succ", null);

            assertEquals(2, running.il_level_played_all);
            assertEquals(1, running.il_today_level_played);
            // The day's count sits in a file named after today's number, read here under GMT+14,
            // which is still the default.
            assertEquals(1, activity.getSharedPreferences("adjust_save_" + DreamPub.of_get_today_number(), Context.MODE_PRIVATE)
                    .getLong("il_today_level_played", 0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void spentCoinsCrossTheirMarks() {
        Map<String, String> spend = new HashMap<>();
        // 1200 then 900 add up to 2100, crossing 1000 and 2000; "lots" is not a number and adds
        // nothing.
        spend.put("money1_use", "1200");
        service.of_track_event("money1_use", spend);
        spend.put("money1_use", "900");
        service.of_track_event("money1_use", spend);
        spend.put("money1_use", "lots");
        service.of_track_event("money1_use", spend);

        assertEquals(2100, service.il_coin_used_all);
        // Each crossing sends its today, day-one and all-time events in that order.
        assertEquals(Arrays.asList("today_money1_1000", "day1_money1_1000", "money1_1000",
                "today_money1_2000", "day1_money1_2000", "money1_2000"), named());
    }

    @Test
    public void everyTenthAdIsMarked() {
        // Nine videos cross the video mark of 5 and its per-network mark, and the interstitial
        // makes the tenth ad, crossing the all-ads mark of 10.
        for (int i = 0; i < 9; i++) {
            service.of_track_reward_ad_show("admob", 0.001);
        }
        service.of_track_inter_ad_show("facebook", 0.001);

        assertEquals(9, service.il_count_ad_video);
        assertEquals(1, service.il_count_facebook_inter);
        assertTrue(named().containsAll(Arrays.asList("today_video_5", "day1_ad_video_5", "day1_ad_video_admob_5")));
        assertTrue(named().containsAll(Arrays.asList("ad_all_10", "day1_ad_all_10")));
        // The facebook interstitial count is also saved in today's file.
        assertEquals(1, activity.getSharedPreferences("adjust_save_" + DreamPub.of_get_today_number(), Context.MODE_PRIVATE)
                .getLong("il_today_count_facebook_inter", 0));
    }
}
