/*
 * Checks single rules of EventDataManager and EventDataUtils: status code counting, fid failure
 * status, number parsing, per-day counters and the user property diff. Private members are reached
 * through reflection. The fid test points the "zenratra.server" property at a local HttpServer for
 * the length of the test and then restores it.
 */
package com.zenratra.sdk.dataacqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenratra.sdk.dataacqu.listener.GetFidCallBack;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The rules that the data SDK's jobs rest on, on the app started from its manifest (the SDK's
 * cache is the fresh one of each test).
 */
@RunWith(RobolectricTestRunner.class)
public class DataSdkRulesTest {

    @Test
    public void getStatusCode_countsEachCodeOfTheHistory() throws Exception {
        // getStatusCode is private, so it is called through reflection.
        Method getStatusCode = EventDataManager.class.getDeclaredMethod("getStatusCode", String.class);
        getStatusCode.setAccessible(true);
        EventDataManager manager = EventDataManager.getInstance();
        String counted = (String) getStatusCode.invoke(manager, "200|503|200|-1");
        // "200|503|200|-1" becomes "200|2", "503|1" and "-1|1", joined by commas. The order is not
        // fixed, so the parts are compared as sets.
        assertEquals(new HashSet<>(Arrays.asList("200|2", "503|1", "-1|1")), new HashSet<>(Arrays.asList(counted.split(","))));
        assertEquals("404|1", getStatusCode.invoke(manager, "404"));
        // A null history gives the empty string.
        assertEquals("", getStatusCode.invoke(manager, (Object) null));
    }

    @Test
    public void getFid_anUnreadableAnswerIsAFailure() throws Exception {
        // Loopback server on a free port that answers every path with 200 and an HTML page.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        busy.start();
        String saved = System.getProperty("zenratra.server");
        System.setProperty("zenratra.server", "127.0.0.1:" + busy.getAddress().getPort());
        try {
            CompletableFuture<Integer> failed = new CompletableFuture<>();
            EventDataUtils.getFid("1", "cbf_match3", "did", "", "", new GetFidCallBack() {
                @Override
                public void onSuccess(String fid) {
                    failed.completeExceptionally(new AssertionError(fid));
                }

                @Override
                public void onFailed(String error) {
                    // Reads the status that getFid set before calling onFailed.
                    failed.complete(EventDataUtils.getFidStatus);
                }
            });
            // Status 2 marks an answer that could not be read; the test waits up to 10 s for the
            // callback.
            assertEquals(2, (int) failed.get(10, TimeUnit.SECONDS));
        } finally {
            // System.setProperty throws on a null value, so an unset property is restored as the
            // empty string.
            System.setProperty("zenratra.server", saved == null ? "" : saved);
            busy.stop(0);
        }
    }

    @Test
    public void isNumericAndIsDouble() {
        assertTrue(EventDataUtils.isNumeric("1200"));
        assertFalse(EventDataUtils.isNumeric(null));
        assertFalse(EventDataUtils.isNumeric(" "));
        // isNumeric accepts only unsigned digit strings, so a sign or a dot fails.
        assertFalse(EventDataUtils.isNumeric("-3"));
        assertFalse(EventDataUtils.isNumeric("1.5"));
        assertTrue(EventDataUtils.isDouble("12"));
        assertTrue(EventDataUtils.isDouble("12."));
        // isDouble accepts digits with an optional fraction and a "d" suffix, but not a sign, a
        // leading dot or an exponent.
        assertTrue(EventDataUtils.isDouble("3.5d"));
        assertFalse(EventDataUtils.isDouble("-1.5"));
        assertFalse(EventDataUtils.isDouble(".5"));
        assertFalse(EventDataUtils.isDouble("1e5"));
    }

    @Test
    public void activiteDaysCountsNewDays_isFirstTimeEveryDayOncePerDay() {
        CacheUtils cache = EventDataManager.cacheUtils;
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A day of year different from today, even on day 1.
        int otherDay = today == 1 ? 2 : today - 1;
        // -1 never matches a day of year, so the next call counts a new day.
        cache.putInt("__activite_days", -1);
        cache.putInt("__activite_days_count", 0);
        assertEquals(1, EventDataUtils.activiteDays());
        // A second call on the same day does not count again.
        assertEquals(1, EventDataUtils.activiteDays());
        cache.putInt("__activite_days", otherDay);
        assertEquals(2, EventDataUtils.activiteDays());
        assertEquals(2, EventDataUtils.activiteDays());

        assertTrue(EventDataUtils.isFirstTimeEveryDay());
        assertFalse(EventDataUtils.isFirstTimeEveryDay());
        cache.putInt("__isFirstTimeEveryDay", otherDay);
        // Storing another day makes the next call true once more, and only once.
        assertTrue(EventDataUtils.isFirstTimeEveryDay());
        assertFalse(EventDataUtils.isFirstTimeEveryDay());
    }

    @Test
    public void contrastUserMap_returnsOnlyNewOrChangedAndKeepsTheCache() {
        EventDataManager manager = EventDataManager.getInstance();
        Map<String, Object> first = new HashMap<>();
        first.put("user_network", "organic");
        first.put("purchase_times", 1);
        // With nothing cached, every entry is new, so the whole map comes back.
        assertEquals(first, manager.contrastUserMap(first));
        assertTrue(manager.contrastUserMap(new HashMap<>(first)).isEmpty());

        Map<String, Object> changed = new HashMap<>(first);
        changed.put("purchase_times", 2);
        changed.put("user_campaign", "spring");
        Map<String, Object> expected = new HashMap<>();
        expected.put("purchase_times", 2);
        expected.put("user_campaign", "spring");
        // Only purchase_times changed and user_campaign is new; the unchanged user_network is left
        // out.
        assertEquals(expected, manager.contrastUserMap(changed));
        // The cache keeps the full latest map, not just the diff.
        assertEquals(changed, EventDataManager.cacheUtils.getSerializable("dataacqu_user_custom_prop"));

        assertNull(manager.contrastUserMap(null));
        // A null map gives null, while an empty map gives an empty diff.
        assertTrue(manager.contrastUserMap(new HashMap<>()).isEmpty());
    }
}
