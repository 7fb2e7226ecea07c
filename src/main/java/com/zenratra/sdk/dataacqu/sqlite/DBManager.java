/*
 * Buffers analytics events and user records in two local SQLite tables and uploads them once the
 * SDK is ready. init must run first to create both helpers. The save methods insert rows with
 * event_state 0, and the query-and-send methods read pending rows, rebuild each JSON payload with
 * the NTP time offset, cached ids and an MD5 sign, then post it. Rows are marked 1 before a post;
 * a success deletes them, and a failed post is retried once on a fixed fallback address, after
 * which a second failure sets the rows back to 0. Response codes other than 200 are appended to
 * the shared cache per channel.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.sdk.dataacqu.utils.NetworkUtils;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import org.json.JSONObject;

/**
 * 事件数据处理
 *
 */
public class DBManager {
    private final static String TAG = "DBManager";
    /**
     * Both helpers are shared by every static method and stay null until init runs. Each method
     * checks for null and skips the database work instead of throwing.
     */
    private static EventDataDBHelper mEventDataDBHelper = null;
    private static UserDataDBHelper mUserDataDBHelper = null;

    /**
     * Sqlite初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Only the first call builds each helper, so later calls, even with another Context, keep
        // the existing instances. Both open at schema version 3, which is what drives the 2 to 3
        // step in each helper's onUpgrade.
        if (mEventDataDBHelper == null) {
            mEventDataDBHelper = new EventDataDBHelper(context, "easpro_android.db", null, 3);
        }
        if (mUserDataDBHelper == null) {
            mUserDataDBHelper = new UserDataDBHelper(context, "easpro_user_android", null, 3);
        }
    }


    /**
     * 数据删除
     *
     * @param id
     */
    public static void deleteEventData(String id) {
        try {
            if (mEventDataDBHelper != null) {
                // The id text is pasted into the IN list, so it can be one id or a comma-separated
                // list such as "4,7" built by queryEventsDatabaseAndSendData.
                mEventDataDBHelper.getWritableDatabase().execSQL("DELETE FROM easpro_android WHERE id IN(" + id + ")");
                LogUtils.d(TAG + " => delete id: " + id + " to easpro_android SQLiteDatabase");
            } else {
                LogUtils.d(TAG + " mEventDataDBHelper is null! delete is error.");
            }
        } catch (Exception e) {
            // Failures are only logged, so callers, including the HTTP callbacks, never get an
            // exception from a delete.
            e.printStackTrace();
            LogUtils.e(TAG + " deleteEventData is Exception: " + e.getMessage());
        }
    }

    /**
     * Works like deleteEventData on the user table; in this class callers pass a single id.
     */
    public static void deleteUserData(String id) {
        try {
            if (mUserDataDBHelper != null) {
                mUserDataDBHelper.getWritableDatabase().execSQL("DELETE FROM easpro_user_android WHERE id IN(" + id + ")");
                LogUtils.d(TAG + " => delete id: " + id + " to easpro_user_android SQLiteDatabase");
            } else {
                LogUtils.d(TAG + " mUserDataDBHelper is null! delete is error.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + " deleteUserData is Exception: " + e.getMessage());
        }
    }

    /**
     * 数据入库
     *
     * @param event_key    eventkey
     * @param event_values 要保存的数据
     */
    public static void saveEventData(String event_key, String event_values) {
        LogUtils.d(TAG + " saveEventData jsondata: " + event_values);
        try {
            if (mEventDataDBHelper != null) {
                // Bound arguments store the key and JSON text unchanged. event_state takes its
                // column default 0, which marks the row pending for the next upload pass.
                mEventDataDBHelper.getWritableDatabase().execSQL("INSERT INTO easpro_android(event_key,event_values) VALUES(?,?)", new String[]{event_key, event_values});
            } else {
                // When init has not run, the record is not stored and only this log line is
                // written.
                LogUtils.d(TAG + " => save to easpro_android SQLiteDatabase  ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + " saveEventData is Exception: " + e.getMessage());
        }
    }


    public static void saveUserData(String event_key, String event_values) {
        LogUtils.d(TAG + " saveUserData jsondata: " + event_values);
        try {
            if (mUserDataDBHelper != null) {
                // Works like saveEventData: the row lands in the user table with state 0.
                mUserDataDBHelper.getWritableDatabase().execSQL("INSERT INTO easpro_user_android(event_key,event_values) VALUES(?,?)", new String[]{event_key, event_values});
            } else {
                LogUtils.d(TAG + " => save to easpro_user_android SQLiteDatabase  ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + " saveUserData is Exception: " + e.getMessage());
        }
    }

    /**
     * 是否需要发送数据
     *
     * @return
     */
    public static boolean hasEventsDatabaseToMountNum() {
        // Counts all rows, including those marked 1 while in flight, and compares the count with
        // EventDataManager.mountNum. For example, with mountNum 20, 19 rows give false and 20 give
        // true. It returns false when init has not run.
        if (mEventDataDBHelper != null) {
            Cursor eventsCursor = mEventDataDBHelper.getWritableDatabase().rawQuery("SELECT * FROM easpro_android", null);
            int num = eventsCursor.getCount();
            eventsCursor.close();
            LogUtils.d(TAG + " queryEventsDatabaseAndSenData database  count: " + num);
            if (num >= EventDataManager.mountNum) {
                LogUtils.d(TAG + " hasEventsDatabaseToMountNum database event has " + num + " greater than or equal to " + EventDataManager.mountNum + " data, can be send event data to server.");
                return true;
            } else {
                LogUtils.d(TAG + " hasEventsDatabaseToMountNum database event has " + num + " data Less than " + EventDataManager.mountNum + " data, not send event data to server.");
                return false;
            }
        }
        return false;
    }

    /**
     * 发送事件
     */
    public synchronized static void queryEventsDatabaseAndSendData() {
        // The method is static synchronized, so two calls cannot read and mark the same pending
        // rows at once, and a user send on the same class lock waits until this one returns.
        Cursor eventsCursor = null;
        try {

            // Rows stay pending until the cache flag is_pull_ntptime is set and
            // EventDataUtils.isFid() is true. checkEventData stamps the time offset and the cached
            // __fid into every payload.
            if (!EventDataManager.cacheUtils.getBoolean("is_pull_ntptime") || !EventDataUtils.isFid()) {
                LogUtils.d(TAG + " queryEventsDatabaseAndSendData is not pull ntp time or isFid is null -> return.");
                return;
            }
            // With no network nothing is marked or posted, so the rows stay at state 0 for a later
            // call.
            if (!NetworkUtils.isNetworkAvailable(EventDataManager.mContext)) {
                LogUtils.d(TAG + " queryEventsDatabaseAndSendData is isNetworkAvailable false -> return.");
                return;
            }
            if (mEventDataDBHelper != null) {
                // Takes at most mountNum rows with state 0, oldest id first. Rows marked 1 by an
                // upload still in progress are skipped.
                eventsCursor = mEventDataDBHelper.getWritableDatabase().rawQuery("SELECT id,event_key,event_values FROM easpro_android WHERE event_state = 0 ORDER BY id ASC LIMIT " + EventDataManager.mountNum, null);
                if (eventsCursor.moveToNext()) {
                    StringBuffer eventsSb = new StringBuffer();
                    StringBuffer eventsIdSb = new StringBuffer();
                    // One send time in seconds, shifted by the NTP offset, is shared by the whole
                    // batch, so every sign in it uses the same timestamp. For example, a clock at
                    // 1000000 s with offset -3 gives 999997.
                    long currentTime = System.currentTimeMillis() / 1000 + ServiceNtpClient.getTimeOffset();
                    do {
                        int id = eventsCursor.getInt(eventsCursor.getColumnIndex("id"));
                        String event_values = eventsCursor.getString(eventsCursor.getColumnIndex("event_values"));
                        // The stored JSON is rebuilt for sending, and an empty result means
                        // checkEventData hit an exception for this row.
                        String content = checkEventData(event_values, currentTime);
                        if (TextUtils.isEmpty(content)) {
                            // An entry that can't be built can never be sent: drop it so the batch stays valid JSON.
                            deleteEventData(String.valueOf(id));
                            continue;
                        }
                        // Each record and each id gets a trailing comma, which is trimmed after
                        // the loop; ids 4 and 7 give "4,7," and then "4,7".
                        eventsSb.append(content).append(",");
                        eventsIdSb.append(id + ",");
                    } while (eventsCursor.moveToNext());
                    eventsCursor.close();

                    if (eventsSb.length() > 0) {
                        eventsSb.deleteCharAt(eventsSb.length() - 1);
                    }
                    if (eventsIdSb.length() > 0) {
                        eventsIdSb.deleteCharAt(eventsIdSb.length() - 1);
                    }


                    // If every row in the batch was dropped, the buffer is empty and nothing is
                    // posted.
                    if (eventsSb.length() > 0) {

                        // Wraps the joined records in a JSON array, so {a},{b} becomes [{a},{b}].
                        eventsSb.insert(0, "[");
                        eventsSb.append("]");

                        String eventHistoryData = eventsSb.toString();
                        String eventHistoryId = eventsIdSb.toString();

                        // The id list travels with the payload so the callbacks mark, delete or
                        // reset exactly the rows of this batch.
                        sendEventData(EventDataManager.eventUrl, eventHistoryData, eventHistoryId);

                    } else {
                        LogUtils.d(TAG + " queryEventsDatabaseAndSendData eventHistoryData is null or length < 0.");
                    }

                } else {
                    LogUtils.d(TAG + " queryEventsDatabaseAndSendData database is no event data.");
                }
            } else {
                LogUtils.d(TAG + " => queryEventsDatabaseAndSendData to SQLiteDatabase mEventDataDBHelper is null. ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + " queryEventsDatabaseAndSendData Exception: " + e.getMessage());
        } finally {
            // The finally block also closes the cursor on the early-return and exception paths.
            if (eventsCursor != null) {
                eventsCursor.close();
            }
        }
    }

    /**
     * 发送事件数据
     *
     * @param sendEventDataUrl
     * @param eventData
     * @param id
     */
    private static void sendEventData(String sendEventDataUrl, String eventData, String id) {
        try {
            //先把数据设置为上报中  防止中途第二次上报
            updateEventState(id, 1);
            LogUtils.d(TAG + " sendEventData updateEventState to 1. ");

            // onResponse counts as delivered and deletes the batch. onFailure still checks the
            // code and, unless it is 201 to 299, hands the same payload to the fallback address.
            HttpUtils.post(sendEventDataUrl, eventData, new XCallback() {
                @Override
                public void onFailure(Response response, int errorCode, String msg) {
                    LogUtils.d(TAG + " sendEventData onFailure  send event data is responseCode: " + response.responseCode);
                    // Both bounds are exclusive, so 204 deletes the batch while 200 goes to the
                    // fallback.
                    if (response.responseCode > 200 && response.responseCode < 300) {
                        deleteEventData(id);
                        LogUtils.d(TAG + " sendEventData send event data is success! url: " + sendEventDataUrl + ", delete historyId: " + id);
                    } else {
                        sendEventDataForIp(eventData, id);
                    }
                    // The code is recorded as channel 1 after either branch; saveResponseCode
                    // drops 200.
                    saveResponseCode(1, sendEventDataUrl, response.responseCode);
                }

                @Override
                public void onResponse(Response response) {
                    // Event uploads do not chain: the next batch waits for the next external call,
                    // unlike the user path, which queries again after a success.
                    deleteEventData(id);
                    LogUtils.d(TAG + " sendEventData onResponse send event data is success! url: " + sendEventDataUrl + ", delete historyId: " + id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG + " current sendEventDataUrl: " + sendEventDataUrl + "is error , msg: " + e.getMessage());
        }
    }

    /**
     * This is the second and last attempt for an event batch, posting the same payload to a fixed
     * address. It never calls itself, so a batch gets at most two posts per send pass.
     */
    private static void sendEventDataForIp(String eventData, String id) {
        String url = "https://203.0.113.10/track/v1/event/";
        try {
            HttpUtils.post(url, eventData, new XCallback() {
                @Override
                public void onFailure(Response response, int errorCode, String msg) {
                    LogUtils.d(TAG + " sendEventDataForIp onFailure, responseCode: " + response.responseCode);
                    if (response.responseCode > 200 && response.responseCode < 300) {
                        deleteEventData(id);
                        LogUtils.d(TAG + " sendEventDataForIp send event data is success, delete historyId: " + id);
                    } else {
                        // Puts the batch back to pending, so the next
                        // queryEventsDatabaseAndSendData run selects it again with a fresh send
                        // time and sign.
                        updateEventState(id, 0);
                        LogUtils.d(TAG + " sendEventDataForIp onFailure send event data is failed, updateEventState to 0.");
                    }
                    // Recorded as channel 2, the event fallback.
                    saveResponseCode(2, url, response.responseCode);
                }

                @Override
                public void onResponse(Response response) {
                    deleteEventData(id);
                    LogUtils.d(TAG + " sendEventDataForIp onResponse send event data is success, delete historyId: " + id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG + " sendEventDataForIp is Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * 检查数据
     *
     * @param data
     * @param currentTime
     * @return
     */
    private static String checkEventData(String data, long currentTime) {
        // Returns the record rebuilt for sending, or "" if anything throws, such as unparsable
        // text or a missing numeric time.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // __fid is filled from the cache only when the record lacks it or holds an empty
            // value; an existing value is kept.
            if (TextUtils.isEmpty(jsonObject.optString(FieldConstant.__FID.getName()))) {
                jsonObject.put(FieldConstant.__FID.getName(), EventDataManager.cacheUtils.getString("__fid"));
            }

            // When the check flag reads "0", the NTP offset is added in seconds to __EVENT_TIME
            // and times 1000 to __EVENT_MS. For example, offset 5 turns 1000 into 1005 and 1000000
            // into 1005000. A missing time field makes parseLong throw, which yields "".
            if ("0".equals(jsonObject.optString(FieldConstant.SDK_TIME_ISCHECK.getName()))) {
                long eventTime = Long.parseLong(jsonObject.optString(FieldConstant.__EVENT_TIME.getName())) + ServiceNtpClient.getTimeOffset();
                jsonObject.put(FieldConstant.__EVENT_TIME.getName(), eventTime);

                long eventTimeMs = Long.parseLong(jsonObject.optString(FieldConstant.__EVENT_MS.getName())) + ServiceNtpClient.getTimeOffset() * 1000;
                jsonObject.put(FieldConstant.__EVENT_MS.getName(), eventTimeMs);
            }

            // The flag is removed in every case so it is not sent. The stored row is never
            // rewritten, so each pass starts again from the saved times and adds the offset once.
            jsonObject.remove(FieldConstant.SDK_TIME_ISCHECK.getName());

            if (TextUtils.isEmpty(jsonObject.optString(FieldConstant.__FIRST_START_TIME.getName()))) {
                jsonObject.put(FieldConstant.__FIRST_START_TIME.getName(), EventDataManager.cacheUtils.getString("__first_start_time"));
            }


            // The sign is the MD5 of the values of __APPID, the send time and __NONE_ID joined by
            // "#", so it changes on every send pass along with the send time.
            jsonObject.put(FieldConstant.__SDK_SEND_TIME.getName(), currentTime);
            String sb = jsonObject.optString(FieldConstant.__APPID.getName()) + "#" + currentTime + "#" + jsonObject.optString(FieldConstant.__NONE_ID.getName());
            jsonObject.put(FieldConstant.SIGN.getName(), EncryptUtils.encryptMD5(sb));

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + " checkEventData is Exception: " + e.getMessage());
            return "";
        }
    }


    /**
     * 发送用户数据
     */
    public synchronized static void queryUsersDatabaseAndSendData() {
        // Sends user records one at a time, oldest pending first. After each success reported
        // through onResponse, the callbacks call this method again, so the queue drains one record
        // at a time until it is empty or a post fails.
        try {
            // Uses the same readiness checks as the event path: the NTP flag, the fid and the
            // network.
            if (!EventDataManager.cacheUtils.getBoolean("is_pull_ntptime") ||
                    !EventDataUtils.isFid()) {
                LogUtils.d(TAG + " queryUsersDatabaseAndSendData is not pull ntp time or isFid is null -> return.");
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(EventDataManager.mContext)) {
                LogUtils.d(TAG + " queryUsersDatabaseAndSendData is isNetworkAvailable false -> return.");
                return;
            }
            if (mUserDataDBHelper != null) {

                // LIMIT 1 takes exactly one pending row per call.
                Cursor eventsCursor = mUserDataDBHelper.getWritableDatabase().rawQuery("SELECT id,event_key,event_values FROM easpro_user_android WHERE event_state = 0 ORDER BY id ASC LIMIT 1", null);
                if (eventsCursor.moveToNext()) {
                    int id = eventsCursor.getInt(eventsCursor.getColumnIndex("id"));
                    String event_values = eventsCursor.getString(eventsCursor.getColumnIndex("event_values"));
                    eventsCursor.close();
                    String jsonData = checkUserData(event_values);

                    sendUserData(EventDataManager.userUrl, jsonData, id);

                } else {
                    eventsCursor.close();
                    LogUtils.d(TAG + " => queryUsersDatabaseAndSendData database is no user data.");
                }

            } else {
                LogUtils.d(TAG + " => queryUsersDatabaseAndSendData mUserDataDBHelper is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + " queryUsersDatabaseAndSendData Exception: " + e.getMessage());
        }
    }

    private static void sendUserData(String sendUserDataUrl, String jsonUserData, int id) {
        // The int id becomes the text form that the state and delete helpers paste into their IN
        // lists.
        String userId = String.valueOf(id);

        try {
            // Marking the row 1 before posting keeps the next query, including the one this
            // success triggers, from picking the same row.
            updateUserEventState(userId, 1);
            LogUtils.d(TAG + " sendUserData updateUserEventState to 1.");
            HttpUtils.post(sendUserDataUrl, jsonUserData, new XCallback() {
                @Override
                public void onFailure(Response response, int errorCode, String msg) {
                    LogUtils.d(TAG + " sendUserData onFailure  is send user data responseCode: " + response.responseCode);

                    // As on the event path, only 201 to 299 count as delivered here, and any other
                    // code goes to the fallback address.
                    if (response.responseCode > 200 && response.responseCode < 300) {
                        //发送成功，删除数据库数据
                        deleteUserData(userId);
                        LogUtils.d(TAG + " sendUserData  send user data is success! url: " + sendUserDataUrl + ", delete historyId: " + userId);
                    } else {
                        sendUserDataForIp(jsonUserData, userId);
                    }
                    // Recorded as channel 3, the primary user address.
                    saveResponseCode(3, sendUserDataUrl, response.responseCode);

                }

                @Override
                public void onResponse(Response response) {
                    //发送成功，删除数据库数据
                    deleteUserData(userId);
                    LogUtils.d(TAG + " sendUserData onResponse send user data is success! url: " + sendUserDataUrl + ", delete historyId: " + userId);

                    // Chains to the next pending record. The chain ends when the query finds no
                    // row with state 0 or a readiness check fails.
                    queryUsersDatabaseAndSendData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG + " current sendUserDataUrl: " + sendUserDataUrl + "is error , msg: " + e.getMessage());
        }
    }

    /**
     * Fallback for one user record. A success continues the chain, while any other code returns
     * the row to state 0 and stops the chain until the next external call.
     */
    private static void sendUserDataForIp(String jsonUserData, String id) {
        String url = "https://203.0.113.10/track/v1/user/";
        try {
            HttpUtils.post(url, jsonUserData, new XCallback() {
                @Override
                public void onFailure(Response response, int errorCode, String msg) {
                    LogUtils.d(TAG + " sendUserDataForIp onFailure  responseCode: " + response.responseCode);
                    if (response.responseCode > 200 && response.responseCode < 300) {
                        deleteUserData(id);
                        LogUtils.d(TAG + "  sendUserDataForIp send user data success, delete historyId: " + id);
                    } else {
                        updateUserEventState(id, 0);
                        LogUtils.d(TAG + " sendUserDataForIp onFailure send user data is failed, updateUserEventState to 0.");
                    }
                    // Recorded as channel 4, the user fallback.
                    saveResponseCode(4, url, response.responseCode);
                }

                @Override
                public void onResponse(Response response) {
                    deleteUserData(id);
                    LogUtils.d(TAG + " sendUserDataForIp  send user data success, delete historyId: " + id);
                    queryUsersDatabaseAndSendData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG + " sendUserDataForIp is Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * 检查数据
     *
     * @param data
     * @return
     */
    private static String checkUserData(String data) {
        // Rebuilds the record like checkEventData, but shifts only __EVENT_TIME, computes the send
        // time per record, and may add a first-start time inside props. It returns "" if anything
        // throws.
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (TextUtils.isEmpty(jsonObject.optString(FieldConstant.__FID.getName()))) {
                jsonObject.put(FieldConstant.__FID.getName(), EventDataManager.cacheUtils.getString("__fid"));
            }

            if ("0".equals(jsonObject.optString(FieldConstant.SDK_TIME_ISCHECK.getName()))) {
                long eventTime = Long.parseLong(jsonObject.optString(FieldConstant.__EVENT_TIME.getName())) + ServiceNtpClient.getTimeOffset();
                jsonObject.put(FieldConstant.__EVENT_TIME.getName(), eventTime);
            }

            String dataType = jsonObject.optString(FieldConstant.__DATA_TYPE.getName());
            JSONObject propsJson = jsonObject.optJSONObject("props");
            // For user_setonce records, and only while EventDataUtils.isFirstStartApp() is true,
            // the cache flag first_start_app is set to "1" before the send result is known. props
            // gains __FIRST_START_TIME when it lacks one.
            if ("user_setonce".equals(dataType)) {
                if (EventDataUtils.isFirstStartApp()) {
                    EventDataManager.cacheUtils.put("first_start_app", "1");
                    if (TextUtils.isEmpty(propsJson.optString(FieldConstant.__FIRST_START_TIME.getName()))) {
                        propsJson.put(FieldConstant.__FIRST_START_TIME.getName(), EventDataManager.cacheUtils.getString("__first_start_time"));
                    }
                }
            }
            jsonObject.remove(FieldConstant.SDK_TIME_ISCHECK.getName());

            // The send time is computed per record because user records are sent one at a time.
            long currentTime = System.currentTimeMillis() / 1000 + ServiceNtpClient.getTimeOffset();
            jsonObject.put(FieldConstant.__SDK_SEND_TIME.getName(), currentTime);
            String sb = jsonObject.optString(FieldConstant.__APPID.getName()) + "#" + currentTime + "#" + jsonObject.optString(FieldConstant.__NONE_ID.getName());
            jsonObject.put(FieldConstant.SIGN.getName(), EncryptUtils.encryptMD5(sb));

            return jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + " checkUserData is Exception: " + e.getMessage());
            return "";
        }

    }

    /**
     * 更新事件状态
     *
     * @param id
     */
    public static void updateEventState(String id, int state) {
        // state is an int, so only the id list is text. In this class, 1 means in flight and 0
        // means pending. Unlike the delete and save helpers, this method has no catch, so a
        // database error reaches the caller's catch.
        if (mEventDataDBHelper != null) {
            mEventDataDBHelper.getWritableDatabase().execSQL("UPDATE easpro_android SET event_state = " + state + " WHERE id IN(" + id + ")");
        } else {
            LogUtils.d(TAG + " mEventDataDBHelper is null! update is error.");
        }
    }

    /**
     * 更新事件状态
     *
     * @param id
     */
    public static void updateUserEventState(String id, int state) {
        if (mUserDataDBHelper != null) {
            // Works like updateEventState on the user table, and database errors likewise reach
            // the caller.
            mUserDataDBHelper.getWritableDatabase().execSQL("UPDATE easpro_user_android SET event_state = " + state + " WHERE id IN(" + id + ")");
        } else {
            LogUtils.d(TAG + " mUserDataDBHelper is null! update is error.");
        }
    }

    /**
     * Keeps a history of codes per channel in the cache: 1 and 2 are the event primary and
     * fallback posts, and 3 and 4 are the user ones. Each channel stores its last URL and appends
     * the code after a pipe, so a stored "500" plus 404 becomes "500|404". Other type values
     * change nothing.
     */
    private static void saveResponseCode(int dataUrlType, String dataUrl, int responseCode) {
        LogUtils.d(TAG + " dataUrlType: " + dataUrlType + " ,saveResponseCode url: " + dataUrl + " ,responseCode: " + responseCode);
        if (EventDataManager.cacheUtils == null) {
            return;
        }
        // Only 200 is skipped, so 201 to 299 codes seen through onFailure are still recorded.
        if (responseCode == 200) {
            return;
        }
        if (dataUrlType == 1) {
            EventDataManager.cacheUtils.put("send_eventdata_url", dataUrl);
            String code = EventDataManager.cacheUtils.getString("send_eventdata_code");
            // A null value means this channel has no stored code yet, so the first entry gets no
            // leading pipe.
            if (code != null) {
                EventDataManager.cacheUtils.put("send_eventdata_code", code + "|" + responseCode);
            } else {
                EventDataManager.cacheUtils.put("send_eventdata_code", responseCode + "");
            }
        } else if (dataUrlType == 2) {
            EventDataManager.cacheUtils.put("send_eventdataip_url", dataUrl);
            String code = EventDataManager.cacheUtils.getString("send_eventdataip_code");
            if (code != null) {
                EventDataManager.cacheUtils.put("send_eventdataip_code", code + "|" + responseCode);
            } else {
                EventDataManager.cacheUtils.put("send_eventdataip_code", responseCode + "");
            }
        } else if (dataUrlType == 3) {
            EventDataManager.cacheUtils.put("send_userdata_url", dataUrl);
            String code = EventDataManager.cacheUtils.getString("send_userdata_code");
            if (code != null) {
                EventDataManager.cacheUtils.put("send_userdata_code", code + "|" + responseCode);
            } else {
                EventDataManager.cacheUtils.put("send_userdata_code", responseCode + "");
            }
        } else if (dataUrlType == 4) {
            EventDataManager.cacheUtils.put("send_userdataip_url", dataUrl);
            String code = EventDataManager.cacheUtils.getString("send_userdataip_code");
            if (code != null) {
                EventDataManager.cacheUtils.put("send_userdataip_code", code + "|" + responseCode);
            } else {
                EventDataManager.cacheUtils.put("send_userdataip_code", responseCode + "");
            }
        }
    }
}
