/*
 * Runs the data SDK end to end under Robolectric against a CollectorStandIn server that is started
 * once for the class and reached through the "zenratra.server" system property. Each test drives
 * the SDK through EventDataManager, YFDataAgent or AppActivity. It then polls with await until the
 * server's 200 answers (read through received, events and ofType) or the SDK's SQLite tables (read
 * through rows) reach the expected state. Between tests, quietAndReset waits for the traffic to
 * stop, and resetSdk clears the SDK's static state by reflection. The server keeps every test's
 * uploads, so the helpers keep only records carrying this start's fid or did.
 */
package com.zenratra.sdk.dataacqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.sdk.dataacqu.sqlite.DBManager;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.server.CollectorStandIn;
import com.zenratra.utils.CacheUtils;
import com.zenratra.utils.EncryptUtils;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/**
 * The data SDK's jobs, on the app started from its manifest: PubApplication inits the SDK against
 * the stand-in server, AppActivity hands its lifecycle on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSdkJobsTest {
    /**
     * Seconds that the server's NTP answer is ahead of the local clock: the lifecycle test expects
     * ServiceNtpClient.getTimeOffset() to equal it and __event_time to be shifted by it.
     */
    private static final long SKEW = 1000;
    /**
     * Shared by every test of the class; its upload, login, config and NTP records build up across
     * tests.
     */
    private static CollectorStandIn server;
    /**
     * The property's value before this class set it, restored in stopServer.
     */
    private static String savedServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // The tests read these back as the geo country, EventDataManager.mountNum,
        // EventDataManager.gap and the NTP offset.
        server = CollectorStandIn.start("DE", 3, 1, SKEW);
        savedServer = System.getProperty("zenratra.server");
        // Set before any SDK request, so the SDK's logins, config pulls, uploads and NTP pulls all
        // go to this server.
        System.setProperty("zenratra.server", server.address());
        // Drops any SDK singletons already set, so the first test starts from the same state as
        // the later ones.
        resetSdk();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        resetSdk();
        // System.setProperty throws on a null value, so an unset property becomes the empty
        // string.
        System.setProperty("zenratra.server", savedServer == null ? "" : savedServer);
        server.stop();
    }

    /** Each test is a new start of the app: let the last one's requests finish, then drop the SDK's singletons. */
    @After
    public void quietAndReset() throws Exception {
        // Waits until the server has been quiet for 500 ms, for at most 5 s. Without this wait, a
        // late upload from this test could reach the next test's SDK state after the reset.
        long end = System.currentTimeMillis() + 5000;
        while (server.millisSinceLastRequest() < 500 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        resetSdk();
    }

    @Test
    public void init_loginConfigGeoThenFirstStartUserSetOnce() throws Exception {
        // The cache the application's start filled, before any activity exists.
        CacheUtils cache = EventDataManager.cacheUtils;
        assertEquals("cbf_match3", cache.getString("EAS_APP_ID"));
        String did = cache.getString("_did");
        // The server handed out a fid for this did, and the SDK cached that same fid.
        await("fid", () -> server.fidFor(did) != null && server.fidFor(did).equals(cache.getString("__fid")));
        await("config", () -> server.configs.contains("cbf_match3") && EventDataManager.mountNum == 3 && EventDataManager.gap == 1);
        await("geo", () -> "DE".equals(cache.getString("_geo_cty")));
        // Before the activity starts, no first-start user record exists for this did.
        assertTrue(ofType(received("/track/v1/user/"), "user_setonce").isEmpty());

        Robolectric.buildActivity(AppActivity.class).setup();
        // Starting the activity sends exactly one user_setonce, carrying the cached first start
        // time.
        await("user_setonce", () -> ofType(received("/track/v1/user/"), "user_setonce").size() == 1);
        JSONObject user = ofType(received("/track/v1/user/"), "user_setonce").get(0);
        assertEquals(did, user.getString("__did"));
        assertEquals(cache.getString("__first_start_time"), user.getJSONObject("props").getString("__first_start_time"));
        assertEquals("1", cache.getString("first_start_app"));

        // One event is below the mount of 3, so the upload timer sends it.
        EventDataManager.getInstance().trackEvents("money1_use", map("money1_use", 1200));
        // The event is in the table as soon as trackEvents returns, before any upload.
        assertEquals(1, rows("easpro_android", "money1_use"));
        await("timer upload", () -> events("money1_use").size() == 1);
    }

    @Test
    public void trackEvents_declaredSignedAndSent_undeclaredDropped() throws Exception {
        startApp();
        // foo_event is not a declared event, so it is never stored and never sent.
        EventDataManager.getInstance().trackEvents("foo_event", map("level", 1));
        assertEquals(0, rows("easpro_android", "foo_event"));
        EventDataManager.getInstance().trackEvents("level_succ", map("level", 7));
        await("level_succ", () -> events("level_succ").size() == 1);

        JSONObject event = events("level_succ").get(0);
        assertEquals(7, event.getJSONObject("props").getInt("level"));
        assertEquals(EventDataManager.cacheUtils.getString("__fid"), event.getString("__fid"));
        // The sign is the MD5 of app id, send time and __none_id joined by "#". For example,
        // "cbf_match3#1700000000#abc" gives the expected sign.
        assertEquals(EncryptUtils.encryptMD5("cbf_match3#" + event.getLong("__sdk_send_time") + "#" + event.getString("__none_id")),
                event.getString("sign"));
        // The readiness flag is stored with the event but removed before sending.
        assertFalse(event.has("sdk_time_ischeck"));
        assertTrue(events("foo_event").isEmpty());

        // An event without properties is sent with none; a stored event that lost its time can't
        // be made ready, so it is dropped and the rest of its batch still goes out.
        DBManager.saveEventData("broken", "{\"__event_id\":\"broken\",\"sdk_time_ischeck\":\"0\"}");
        EventDataManager.getInstance().trackEvents("level_fail", null);
        await("level_fail", () -> events("level_fail").size() == 1);
        assertEquals(0, events("level_fail").get(0).getJSONObject("props").length());
        // The broken row leaves the table even though it was never sent.
        assertEquals(0, rows("easpro_android", "broken"));
    }

    @Test
    public void queueChecksLeaveNoCursorOpen() throws Exception {
        startApp();
        // Clears earlier close-guard errors, so only what the three calls below leave open is
        // counted.
        ShadowCloseGuard.reset();
        DBManager.hasEventsDatabaseToMountNum();
        DBManager.queryEventsDatabaseAndSendData();
        DBManager.queryUsersDatabaseAndSendData();
        // Cursors that this test's own calls opened and left open.
        assertEquals(0, ShadowCloseGuard.getErrors().stream()
                .filter(e -> String.valueOf(e.getMessage()).contains("Cursor"))
                .filter(e -> Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals(DataSdkJobsTest.class.getName())))
                .count());
    }

    @Test
    public void trackUser_setSendsOnlyChanges_addAndSetOnceSendEachCall() throws Exception {
        startApp();
        EventDataManager manager = EventDataManager.getInstance();
        // Baseline count of this server's user records, so the awaits below count only this test's
        // sends.
        int before = received("/track/v1/user/").size();
        // The first user_set sends both properties, since none are cached yet.
        manager.trackUserSet(map("user_network", "organic", "purchase_first_date", "20260101"));
        await("user_set", () -> received("/track/v1/user/").size() == before + 1);
        // Only purchase_first_date changed, so the second user_set carries one property.
        manager.trackUserSet(map("user_network", "organic", "purchase_first_date", "20260102"));
        await("user_set change", () -> received("/track/v1/user/").size() == before + 2);
        await("user_set sent", () -> rows("easpro_user_android", "user") == 0);
        // Identical values give an empty diff, so no user row is stored at all.
        manager.trackUserSet(map("user_network", "organic", "purchase_first_date", "20260102"));
        assertEquals(0, rows("easpro_user_android", "user"));
        YFDataAgent.trackUserAdd(map("purchase_times", 1));
        YFDataAgent.trackUserAdd(map("purchase_times", 1));
        manager.trackUserSetOnce(map("user_campaign", "spring"));
        // Two user_set, two user_add and one user_setonce: before + 5.
        await("add and setonce", () -> received("/track/v1/user/").size() == before + 5);

        List<JSONObject> sets = ofType(received("/track/v1/user/"), "user_set");
        assertEquals(2, sets.size());
        assertEquals(2, sets.get(0).getJSONObject("props").length());
        assertEquals("organic", sets.get(0).getJSONObject("props").getString("user_network"));
        assertEquals("20260102", sets.get(1).getJSONObject("props").getString("purchase_first_date"));
        assertEquals(1, sets.get(1).getJSONObject("props").length());
        List<JSONObject> adds = ofType(received("/track/v1/user/"), "user_add");
        assertEquals(2, adds.stream().filter(u -> u.optJSONObject("props").optInt("purchase_times") == 1).count());
        // Index 0 is the first-start user_setonce sent by startApp, and index 1 is this test's.
        JSONObject once = ofType(received("/track/v1/user/"), "user_setonce").get(1);
        assertEquals("spring", once.getJSONObject("props").getString("user_campaign"));
    }

    @Test
    public void setLoginAccount_bidKeptLoginAgainUserloginAndUserSet() throws Exception {
        startApp();
        String fid = EventDataManager.cacheUtils.getString("__fid");
        // bid and network name are in the cache as soon as the call returns.
        EventDataManager.getInstance().setLoginAccount("acct-42", "google");
        assertEquals("acct-42", EventDataManager.cacheUtils.getString("__bid"));
        assertEquals("google", EventDataManager.cacheUtils.getString("__network_name"));

        // The login is sent again with the new bid and the fid the SDK already had.
        await("login with bid", () -> server.logins.stream()
                .anyMatch(l -> "acct-42".equals(l.optString("bid")) && fid.equals(l.optString("fid"))));
        await("userlogin", () -> events("userlogin").size() == 1);
        assertEquals("acct-42", events("userlogin").get(0).getString("__bid"));
        assertEquals("google", events("userlogin").get(0).getString("__network_name"));
        // The same call also sends a user_set, with __bid at top level and the network name among
        // its props.
        await("user_set", () -> ofType(received("/track/v1/user/"), "user_set").size() == 1);
        JSONObject user = ofType(received("/track/v1/user/"), "user_set").get(0);
        assertEquals("acct-42", user.getString("__bid"));
        assertEquals("google", user.getJSONObject("props").getString("__network_name"));
    }

    @Test
    public void lifecycle_launchDailyUserAddNtpOnResumeUserexit() throws Exception {
        ActivityController<AppActivity> activity = startApp();
        // The first start of the day sends one user_add.
        await("user_add", () -> ofType(received("/track/v1/user/"), "user_add").size() == 1);
        // The launch was kept before the NTP pull; the offset is added to both times when it is sent.
        JSONObject launch = events("launch").get(0);
        assertEquals(launch.getLong("__event_time"), launch.getLong("__event_ms") / 1000);
        // For example, a local clock of 5000 s with SKEW 1000 gives an __event_time of about 6000;
        // 30 s of slack covers the test's own run time.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 + SKEW - launch.getLong("__event_time")) < 30);
        assertEquals(SKEW, ServiceNtpClient.getTimeOffset());

        // Sets the exit threshold. The quick pause and resume below keeps no userexit, while the
        // 2100 ms in background passes the threshold.
        EventDataManager.getInstance().setExitTime(2);
        int pulls = server.ntpRequests.get();
        activity.pause().resume();
        assertEquals(0, rows("easpro_android", "userexit"));
        // Resuming pulls NTP time again.
        await("ntp on resume", () -> server.ntpRequests.get() > pulls && EventDataManager.cacheUtils.getBoolean("is_pull_ntptime"));
        activity.pause();
        Thread.sleep(2100);
        activity.resume();
        await("userexit after background", () -> events("userexit").size() == 1);
        await("userexit sent", () -> rows("easpro_android", "userexit") == 0);
        activity.pause().stop().destroy();
        // On destroy, the userexit is stored but not sent.
        assertEquals(1, rows("easpro_android", "userexit"));

        // The exit kept on destroy goes with the next start, which sends no second user_add today.
        Robolectric.buildActivity(AppActivity.class).setup();
        // No second user_add is stored on a start later the same day.
        assertEquals(0, rows("easpro_user_android", "user"));
        await("userexit on destroy", () -> events("userexit").size() == 2);
        await("second launch", () -> events("launch").size() == 2);
    }

    @Test
    public void uploadFallback_failedBatchToFallbackCodesReportedAtNextInit() throws Exception {
        startApp();
        // The server answers the next single upload with 503.
        server.failNextUploads(1, 503);
        EventDataManager.getInstance().trackEvents("level_fail", map("level", 2));
        // The failed batch is sent again to the other host and answered there with 200.
        await("fallback", () -> server.uploads.stream()
                .anyMatch(u -> u.status == 200 && "203.0.113.10".equals(u.host) && u.body.contains("level_fail")));
        assertTrue(server.uploads.stream().anyMatch(u -> u.status == 503 && u.body.contains("level_fail")));
        await("fallback done", () -> rows("easpro_android", "level_fail") == 0);
        // The failed code and URL stay in the cache until the next init reports them.
        assertEquals("503", EventDataManager.cacheUtils.getString("send_eventdata_code"));
        String url = EventDataManager.cacheUtils.getString("send_eventdata_url");
        assertTrue(url.endsWith(".collector.example/track/v1/event/"));

        // The next start of the SDK reports the kept codes and clears them.
        resetSdk();
        // A second init on the same application, with callbacks that do nothing.
        YFDataAgent.init(RuntimeEnvironment.getApplication(), new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(String msg) {
            }
        });
        // The report joins code and count as getStatusCode does, so one 503 gives "503|1".
        await("log", () -> server.logQueries.contains("p=1&c=503|1&u=" + url));
        // Reporting empties the kept code.
        await("cleared", () -> "".equals(EventDataManager.cacheUtils.getString("send_eventdata_code")));
    }

    /** Waits for the fid and the config, then starts AppActivity and waits for the NTP pull and the launch upload. */
    private ActivityController<AppActivity> startApp() throws Exception {
        // The cache of the current SDK instance.
        CacheUtils cache = EventDataManager.cacheUtils;
        await("fid", () -> cache.getString("__fid") != null);
        await("config", () -> EventDataManager.mountNum == 3);
        // Counts launches already received, so only this start's launch is awaited.
        int launches = events("launch").size();
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        await("ntp", () -> cache.getBoolean("is_pull_ntptime"));
        await("launch", () -> events("launch").size() == launches + 1);
        // Waits until the first-start user records have left the table, so later row counts start
        // from zero.
        await("first start user records", () -> rows("easpro_user_android", "user") == 0);
        return activity;
    }

    /**
     * Polls every 50 ms for up to 10 s. Each round idles the main looper, so work posted to the
     * main thread runs between checks. A condition that is already true returns at once; otherwise
     * the method throws an AssertionError naming what it waited for.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** What the server answered with 200 on a path, each event or user record as one object. */
    private static List<JSONObject> received(String path) {
        List<JSONObject> result = new ArrayList<>();
        for (CollectorStandIn.Upload upload : server.uploads) {
            if (upload.status == 200 && upload.path.equals(path)) {
                try {
                    // A body starting with "[" is a batch and is split into its objects; any other
                    // body is one object.
                    if (upload.body.startsWith("[")) {
                        JSONArray batch = new JSONArray(upload.body);
                        for (int i = 0; i < batch.length(); i++) {
                            result.add(batch.getJSONObject(i));
                        }
                    } else {
                        result.add(new JSONObject(upload.body));
                    }
                } catch (Exception e) {
                    // A body that is not JSON fails the test, with the body as the message.
                    throw new AssertionError(upload.body, e);
                }
            }
        }
        return result;
    }

    /** Events of this app start only: the fid's did is the one of this test's fresh cache. */
    private static List<JSONObject> events(String eventId) {
        // While the cache has no fid, nothing matches and the list is empty.
        String fid = EventDataManager.cacheUtils.getString("__fid");
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject event : received("/track/v1/event/")) {
            // optString gives "" for a missing key, so events without an id or fid never match.
            if (eventId.equals(event.optString("__event_id")) && event.optString("__fid").equals(fid)) {
                result.add(event);
            }
        }
        return result;
    }

    private static List<JSONObject> ofType(List<JSONObject> users, String type) {
        // Keeps only records for the did of this start's cache, so other tests' records on the
        // server are ignored.
        String did = EventDataManager.cacheUtils.getString("_did");
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject user : users) {
            if (type.equals(user.optString("__data_type")) && did.equals(user.optString("__did"))) {
                result.add(user);
            }
        }
        return result;
    }

    private static int rows(String table, String key) {
        // "easpro_android" reads the event helper; any other table name reads the user helper.
        String field = table.equals("easpro_android") ? "mEventDataDBHelper" : "mUserDataDBHelper";
        SQLiteOpenHelper helper;
        try {
            helper = (SQLiteOpenHelper) staticField(DBManager.class, field).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The try-with-resources closes the cursor, so counting rows leaves no cursor open.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id FROM " + table + " WHERE event_key = ?", new String[]{key})) {
            return cursor.getCount();
        }
    }

    /**
     * Builds a map from alternating key and value arguments. For example, map("level", 1) gives
     * {level=1}. A repeated key keeps its last value, and an odd count of arguments throws.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Drops the SDK's singletons as a new process would: its upload timer and strategy, its instance, its databases, the NTP offset. */
    private static void resetSdk() throws Exception {
        Field instance = staticField(EventDataManager.class, "instance");
        Object manager = instance.get(null);
        if (manager != null) {
            // The old manager's timer task is cancelled, so it cannot upload after its instance is
            // dropped.
            Field timerTask = EventDataManager.class.getDeclaredField("timerTask");
            timerTask.setAccessible(true);
            ((TimerTask) timerTask.get(manager)).cancel();
        }
        instance.set(null, null);
        // Set back to values that differ from the server's config of 3 and 1, so the config awaits
        // pass only once the new config has arrived.
        EventDataManager.mountNum = 1;
        EventDataManager.gap = 5;
        for (String name : new String[]{"mEventDataDBHelper", "mUserDataDBHelper"}) {
            Field helper = staticField(DBManager.class, name);
            // Each open helper is closed before its field is cleared, so its database connection
            // is not left open.
            if (helper.get(null) != null) {
                ((SQLiteOpenHelper) helper.get(null)).close();
            }
            helper.set(null, null);
        }
        // Starts the offset at 0, so a test sees only the offset of a new NTP pull.
        staticField(ServiceNtpClient.class, "timeOffset").set(null, 0L);
    }

    /**
     * getDeclaredField finds only fields declared on that class itself, not inherited ones.
     */
    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
