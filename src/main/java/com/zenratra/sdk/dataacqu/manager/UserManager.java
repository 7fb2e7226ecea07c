/*
 * Builds, from the shared CacheUtils store, the two maps a user record is made of: identifying
 * fields with a timestamp, and, when asked, preset user properties. A cached value not yet stored,
 * such as the app id before AppInfo.appinfos runs, is left out of the map rather than put as null.
 */
package com.zenratra.sdk.dataacqu.manager;

import android.content.Context;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.CacheUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The fields of a user record: its own fields, and the SDK's preset user properties.
 */
public class UserManager {
    private static final String TAG = "UserManager";
    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public Map<String, Object> getUserSystemFieldsMap(Context context) {
        CacheUtils cacheUtils = CacheUtils.get(context);
        Map<String, Object> fields = new HashMap<>();
        boolean pulled = cacheUtils.getBoolean("is_pull_ntptime");
        // Seconds; the NTP offset is added only once is_pull_ntptime is true, and sdk_time_ischeck
        // records which case applied. e.g. 1000500 ms with an offset of -2 gives 998 when pulled
        // and 1000 when not.
        long eventTime = System.currentTimeMillis() / 1000 + (pulled ? ServiceNtpClient.getTimeOffset() : 0);
        PresetFieldsManager.putIfPresent(fields, FieldConstant.__APPID, cacheUtils.getString("EAS_APP_ID"));
        PresetFieldsManager.putIfPresent(fields, FieldConstant.__FID, cacheUtils.getString("__fid"));
        fields.put(FieldConstant.__EVENT_TIME.getName(), eventTime);
        fields.put(FieldConstant.SDK_TIME_ISCHECK.getName(), pulled ? "1" : "0");
        // A new random UUID on each call, so even two records built from identical data differ in
        // this field.
        fields.put(FieldConstant.__NONE_ID.getName(), UUID.randomUUID().toString());
        PresetFieldsManager.putIfPresent(fields, FieldConstant.__DID, cacheUtils.getString("_did"));
        PresetFieldsManager.putIfPresent(fields, FieldConstant.__BID, cacheUtils.getString("__bid"));
        return fields;
    }

    /**
     * With preset false the map comes back empty; type appears only in the debug log line.
     */
    public Map<String, Object> getUserPresetFieldsMap(Context context, String type, boolean preset) {
        Map<String, Object> props = new HashMap<>();
        if (preset) {
            CacheUtils cacheUtils = CacheUtils.get(context);
            PresetFieldsManager.putIfPresent(props, FieldConstant.__APP_VERSION, EventDataUtils.getVersionName(context));
            props.put(FieldConstant.__ACTIVE_DAYS.getName(), EventDataUtils.activiteDays());
            PresetFieldsManager.putIfPresent(props, FieldConstant.__NETWORK_NAME, cacheUtils.getString("__network_name"));
            PresetFieldsManager.putIfPresent(props, FieldConstant.__FIRST_START_TIME, cacheUtils.getString("__first_start_time"));
        }
        LogUtils.d(TAG + " getUserPresetFieldsMap " + type + ": " + props);
        return props;
    }
}
