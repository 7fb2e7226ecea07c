package com.zenratra.sdk.dataacqu.manager;

import com.zenratra.sdk.dataacqu.EventDataUtils;
import com.zenratra.sdk.dataacqu.constant.FieldConstant;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.CacheUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The fields that the SDK puts in each event.
 */
public class PresetFieldsManager {
    private static PresetFieldsManager instance;

    public static synchronized PresetFieldsManager getInstance() {
        if (instance == null) {
            instance = new PresetFieldsManager();
        }
        return instance;
    }

    /**
     * Reads EventDataManager.cacheUtils, so that must be set before the first event is built.
     */
    public Map<String, Object> getPresetFields(String eventId) {
        CacheUtils cacheUtils = EventDataManager.cacheUtils;
        Map<String, Object> fields = new HashMap<>();
        // Until the NTP time is pulled the device time is kept with sdk_time_ischeck "0", and the
        // offset is added when the event is sent.
        boolean pulled = cacheUtils.getBoolean("is_pull_ntptime");
        // Example: device at 1,700,000,000,000 ms with an offset of 3 s gives __event_ms
        // 1,700,000,003,000 and __event_time 1,700,000,003.
        long eventMs = System.currentTimeMillis() + (pulled ? ServiceNtpClient.getTimeOffset() * 1000 : 0);
        putIfPresent(fields, FieldConstant.__APPID, cacheUtils.getString("EAS_APP_ID"));
        fields.put(FieldConstant.__EVENT_ID.getName(), eventId);
        fields.put(FieldConstant.__EVENT_TIME.getName(), eventMs / 1000);
        fields.put(FieldConstant.__EVENT_MS.getName(), eventMs);
        fields.put(FieldConstant.SDK_TIME_ISCHECK.getName(), pulled ? "1" : "0");
        putIfPresent(fields, FieldConstant.__FID, cacheUtils.getString("__fid"));
        // A new random id on every call, so no two events share one.
        fields.put(FieldConstant.__NONE_ID.getName(), UUID.randomUUID().toString());
        putIfPresent(fields, FieldConstant.__FIRST_START_TIME, cacheUtils.getString("__first_start_time"));
        fields.put(FieldConstant.__SESSION_ID.getName(), EventDataUtils.addSessionId("__session_id"));
        putIfPresent(fields, FieldConstant.__BID, cacheUtils.getString("__bid"));
        putIfPresent(fields, FieldConstant.__NETWORK_NAME, cacheUtils.getString("__network_name"));
        return fields;
    }

    /**
     * A missing value is left out: a null in the map would become the string "null" in the JSON,
     * and the send path fills in the fid only when the field is empty.
     */
    static void putIfPresent(Map<String, Object> map, FieldConstant field, Object value) {
        if (value != null) {
            map.put(field.getName(), value);
        }
    }
}
