/*
 * Checks PubAdjustNew: named events sent to Adjust once ever, every time or once a day, login-day
 * streaks counted on resume, and purchase and ad-revenue reporting. It also covers price bucketing
 * and the attribution read. setUp uses the instance DreamPub holds and clears the logs. saved()
 * opens the preference file named by is_file_saved, which holds the login dates the streak tests
 * write. Several tests write preferences or change the default time zone before building a new
 * PubAdjustNew, so that its constructor and onResume see that state, and they restore the zone in
 * finally.
 */
package org.cocos2dx.help.plugin;

import static org.cocos2dx.help.plugin.GameRun.game;
import static org.cocos2dx.help.plugin.GameRun.logged;
import static org.cocos2dx.help.plugin.GameRun.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubAdjustNewTest {
    private AppActivity activity;
    private PubAdjustNew adjust;

    @Before
    public void setUp() {
        GameRun.reset();
        activity = GameRun.launch();
        adjust = DreamPub._adjustnew;
        GameRun.clearLogs();
    }

    private SharedPreferences saved() {
        return activity.getSharedPreferences(adjust.is_file_saved, Context.MODE_PRIVATE);
    }

    @Test
    public void namedEventsAreSentOnceEveryTimeOrOnceADay() {
        adjust.of_track_adjust("launch_count_no_repeat");
        adjust.of_track_adjust("launch_count_repeat");
        adjust.of_track_adjust("launch_count_repeat");
        adjust.of_track_adjust("today_sec_1200");
        adjust.of_track_adjust("today_sec_1200");
        adjust.of_track_adjust("no_such_event");
        // A second instance shares the saved state, so the once-ever event is not sent again.
        new PubAdjustNew(activity).of_track_adjust("launch_count_no_repeat");

        // The repeating event goes both times, the once-a-day event goes once, and an unknown name
        // sends nothing.
        assertEquals(Arrays.asList("launch_count_no_repeat", "launch_count_repeat", "launch_count_repeat", "today_sec_1200"), named());
        assertTrue(logged("Adjust", "trackEvent 4pai41"));
    }

    @Test
    public void onceChecksMatchWholeNamesAndOnlyToday() {
        // ad_all_10 must still go after ad_all_100, so one name appearing inside another does not
        // count as already sent.
        adjust.of_track_adjust("ad_all_100");
        adjust.of_track_adjust("ad_all_10");
        // Yesterday's once-a-day list does not hold back today's event.
        activity.getSharedPreferences("file_today_saved", Context.MODE_PRIVATE).edit()
                .putString("today_once_events_" + DreamPub.of_get_yesterday_number(), ",today_sec_1800,").commit();
        // The once-a-day list is stored per day with names between commas, and today's key is
        // still empty.
        adjust.of_track_adjust("today_sec_1800");

        assertEquals(Arrays.asList("ad_all_100", "ad_all_10", "today_sec_1800"), named());
    }

    @Test
    public void consecutiveLoginDaysAreCountedOnResume() {
        // A one-day streak ending yesterday; the resume today makes both the streak and the total
        // 2.
        saved().edit().putLong("il_date_first", DreamPub.of_get_yesterday_number())
                .putLong("il_date_last", DreamPub.of_get_yesterday_number())
                .putLong("il_date_continue", 1).commit();
        PubAdjustNew next = new PubAdjustNew(activity);
        next.onResume();
        assertEquals(2, next.il_date_continue);
        assertEquals(2, next.il_date_total);
        assertTrue(named().contains("n_login_continue_2d"));

        // A resume later the same day changes nothing; a gap of days starts the streak again.
        next.onResume();
        assertEquals(2, next.il_date_continue);
        // With first and last dates long past, the streak restarts at 1 and the total counts every
        // day since the first date.
        saved().edit().putLong("il_date_first", 20240101).putLong("il_date_last", 20240101).commit();
        PubAdjustNew later = new PubAdjustNew(activity);
        later.onResume();
        assertEquals(1, later.il_date_continue);
        assertTrue(later.il_date_total > 365);

        // Ten days back, with the clocks put forward an hour five days ago: still eleven days.
        TimeZone zone = TimeZone.getDefault();
        try {
            LocalDate now = LocalDate.now(ZoneOffset.UTC);
            LocalDate forward = now.minusDays(5);
            LocalDate back = now.plusDays(5);
            // Zero raw offset, with daylight time from 2 a.m. (7200000 ms) five days ago until
            // five days ahead, so today is in summer time and the first date is not.
            TimeZone.setDefault(new SimpleTimeZone(0, "dst", forward.getMonthValue() - 1, forward.getDayOfMonth(), 0, 7200000,
                    back.getMonthValue() - 1, back.getDayOfMonth(), 0, 7200000));
            Calendar first = Calendar.getInstance();
            first.add(Calendar.DAY_OF_MONTH, -10);
            // The first date is written as yyyymmdd, computed in the shifted zone.
            saved().edit().putLong("il_date_first", first.get(Calendar.YEAR) * 10000L
                    + (first.get(Calendar.MONTH) + 1) * 100 + first.get(Calendar.DAY_OF_MONTH)).commit();
            PubAdjustNew summer = new PubAdjustNew(activity);
            summer.onResume();
            // Ten days back through today inclusive is 11, and the hour lost to the clock change
            // must not cut the count to 10.
            assertEquals(11, summer.il_date_total);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aPurchaseIsCountedPricedAndReported() {
        // The first purchase sends money_pay_1, and the game gets the product id, the transaction
        // and the price part of the id, joined by pipes.
        adjust.of_track_moneypay("trans1", "com.game.coins.0999");

        assertEquals(Collections.singletonList("money_pay_1"), named());
        assertEquals(Collections.singletonList("ON_PURCHASE_VERIFIED:com.game.coins.0999|trans1|0999"), game());
        // contains is used, so the logged value only has to begin with 9.9.
        assertTrue(logged("Firebase", "logEvent Total_Pur_Revenue_001", "value=9.9"));
        assertTrue(logged("dataacqu", "saveUserData", "user_setonce", "purchase_first_date"));
        assertTrue(logged("dataacqu", "saveUserData", "user_add", "\"purchase_times\":1", "purchase_sum"));
        assertEquals("buy0999", adjust.of_get_buy_name_by_purchaseid("com.game.coins.0999"));
        assertEquals("buycoinpack2", adjust.of_get_buy_name_by_purchaseid("com.game.coinspack2.0499"));
        // An id with fewer parts gives an empty buy name.
        assertEquals("", adjust.of_get_buy_name_by_purchaseid("coins.0999"));
    }

    @Test
    public void laterPurchasesAndUnpricedIdsStillCount() {
        // Five purchases are already counted, so the next one is reported as money_pay_5more, and
        // the one after it sends no named event.
        activity.getSharedPreferences("pub_adjust_count", Context.MODE_PRIVATE).edit().putLong("paymoney_count", 5).commit();
        adjust.of_track_moneypay(null, "nodot");
        adjust.of_track_moneypay("t", "com.game.pack.");

        assertEquals(Collections.singletonList("money_pay_5more"), named());
        // A null transaction gives an empty field, an id with no dot gives price 0, and an id
        // ending in a dot gives an empty price.
        assertEquals(Arrays.asList("ON_PURCHASE_VERIFIED:nodot||0", "ON_PURCHASE_VERIFIED:com.game.pack.|t|"), game());
        assertTrue(logged("Firebase", "logEvent Total_Pur_Revenue_001", "value=0.0"));
    }

    @Test
    public void adRevenueIsSentEachTimeItAddsUpToTheThreshold() {
        // After 60 only C06 is logged; adding 50 makes 110, which sends 001 with value 0.1, the
        // Adjust event and C07, and sets the saved total to 0.
        adjust.of_add_ad_revenue(60f);
        assertFalse(logged("Firebase", "Total_Ads_Revenue_001"));
        assertTrue(logged("Firebase", "logEvent Total_Ads_Revenue_C06"));
        assertFalse(logged("Firebase", "Total_Ads_Revenue_C07"));

        adjust.of_add_ad_revenue(50f);
        assertTrue(logged("Firebase", "logEvent Total_Ads_Revenue_001", "value=0.1"));
        assertTrue(logged("Adjust", "trackEvent 6frrct"));
        assertTrue(logged("Firebase", "logEvent Total_Ads_Revenue_C07"));
        assertEquals(0f, activity.getSharedPreferences("pub_ad_ecpm_save", Context.MODE_PRIVATE).getFloat("total_ecpm", -1), 0);

        GameRun.clearLogs();
        // A zero amount logs nothing to Firebase.
        adjust.of_add_ad_revenue(0f);
        assertFalse(logged("Firebase", "logEvent"));
    }

    @Test
    public void priceBucketsReportTheirMiddle() {
        // Each price maps to the middle of its bucket: 2.3 gives 2.5, 0.52 gives 0.55, 0.043 gives
        // 0.045 and 0.001 gives 0.005.
        assertEquals(2.5f, adjust.of_get_price_div(2.3f), 0.0001f);
        assertEquals(0.55f, adjust.of_get_price_div(0.52f), 0.001f);
        assertEquals(0.045f, adjust.of_get_price_div(0.043f), 0.001f);
        assertEquals(0.005f, adjust.of_get_price_div(0.001f), 0);
        // 5000 gives 100, while 100000 and negative prices give 0.
        assertEquals(100f, adjust.of_get_price_div(5000f), 0);
        assertEquals(0f, adjust.of_get_price_div(100000f), 0);
        assertEquals(0f, adjust.of_get_price_div(-1f), 0);
    }

    @Test
    public void theAttributionIsReportedOnce() throws Exception {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerToken = "tt1";
        attribution.network = "Organic";
        attribution.campaign = "c";
        attribution.adgroup = null;
        attribution.creative = "cr";
        Adjust.attribution = attribution;

        // The attribution is read off the main thread, so the test polls game() up to 100 times at
        // 50 ms (5 s) instead of idling the looper.
        adjust.of_read_adjust_info();
        // The null adgroup appears as an empty field between the pipes.
        String expected = "ON_ADJUST_USER_INFO_GET:tt1|Organic|c||cr";
        for (int i = 0; i < 100 && !game().contains(expected); i++) {
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList(expected), game());
        assertTrue(logged("dataacqu", "saveUserData", "user_setonce", "\"user_tracktoken\":\"tt1\""));

        // A second read must send nothing; the 200 ms wait gives a stray message time to arrive.
        adjust.of_read_adjust_info();
        Thread.sleep(200);
        assertEquals(1, game().size());
    }
}
