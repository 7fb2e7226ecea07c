/*
 * Keeps one save slot, identified by a type and an index, as a flat map of string keys to string
 * values, with a last-sync timestamp held outside the map. Each write through putArchive also sets
 * a companion key ending in "_state" to "1", and getChangedArchives reads those flags back to
 * collect the keys that were written. Typed getters parse the stored strings on demand and fall
 * back to a default when a key is missing, empty or unparsable. The storage time lives in the map
 * under "m", while lastSynTime limits how often timeSpaceIsAble allows a sync.
 */
package com.zenratra.storage.m;

import android.text.TextUtils;

import com.zenratra.storage.StorageConfig;
import com.zenratra.utils.DLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GStorage implements Serializable {
    private String type;
    private int index;

    private long lastSynTime;
    private HashMap<String, String> archives;

    public GStorage(String type, int index) {
        this.type = type;
        this.index = index;
        archives = new HashMap<String, String>();
    }


    /**
     * A null localMap makes putAll throw a NullPointerException, which is logged here and leaves
     * the slot with an empty map; entries are copied, so later edits to localMap do not reach this
     * object.
     */
    public GStorage(String type, int index, Map<String, String> localMap) {
        this.type = type;
        this.index = index;
        this.archives = new HashMap<String, String>();
        try {
            archives.putAll(localMap);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * String concatenation turns a null key into the text "null", so lookups with a null key never
     * throw and all share that one entry.
     */
    private String resetKey(String key) {
        return "" + key;
    }

    public boolean containsKey(String key) {
        return archives != null && archives.containsKey(resetKey(key));
    }

    /**
     * Hands out the live map, not a copy, so edits made through it skip the size limit and the
     * _state flags that putArchive keeps.
     */
    public HashMap<String, String> getAllArchives() {
        return this.archives;
    }

    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    /**
     * Boolean.parseBoolean never throws: only "true" in any letter case gives true, so a stored
     * "1" reads as false, not as defValue.
     */
    public boolean getBooleanValue(String key, boolean defValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defValue;
            }
            return Boolean.parseBoolean(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defValue;
    }

    /**
     * Returns null rather than an empty map when no flagged key is found, so callers must check
     * for null.
     */
    public HashMap<String, String> getChangedArchives() {
        HashMap<String, String> map = null;
        HashMap<String, String> archives = getAllArchives();
        String key;
        for (Map.Entry<String, String> entry : archives.entrySet()) {
            key = entry.getKey();
            if (key.endsWith("_state") && "1".equals(entry.getValue())) {
                // Only the trailing "_state" is cut, and a flag counts only when its key is stored,
                // so a user key that merely ends in "_state" is not taken for a flag.
                String realKey = key.substring(0, key.length() - "_state".length());
                if (!archives.containsKey(realKey)) {
                    continue;
                }
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put(realKey, archives.get(realKey));
            }
        }
        return map;
    }

    public double getDoubleValue(String key) {
        return getDoubleValue(key, 0.0);
    }

    public double getDoubleValue(String key, double defValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defValue;
            }
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defValue;
    }

    public float getFloatValue(String key) {
        return getFloatValue(key, 0f);
    }

    public float getFloatValue(String key, float defValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defValue;
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defValue;
    }

    public int getIndex() {
        return index;
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    /**
     * A missing or empty value gives defValue, and text such as "12.5" or "abc" makes parseInt
     * throw, which is logged and also gives defValue; the long, float and double getters work the
     * same way.
     */
    public int getIntValue(String key, int defValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defValue;
            }
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defValue;
    }

    public long getLongValue(String key) {
        return getLongValue(key, 0);
    }

    public long getLongValue(String key, long defValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defValue;
            }
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defValue;
    }

    public String getStringValue(String key) {
        return getStringValue(key, "");
    }

    /**
     * Unlike the numeric getters, a stored empty string is returned as it is rather than replaced
     * by defValue.
     */
    public String getStringValue(String key, String defValue) {
        if (archives != null && archives.containsKey(resetKey(key))) {
            return archives.get(resetKey(key));
        }
        return defValue;
    }


    public long getTime() {
        return getLongValue("m", 0L);
    }


    public String getType() {
        return this.type;
    }

    public boolean isEmpty() {
        return this.archives == null || this.archives.isEmpty();
    }

    /**
     * Empty values are refused, so clearing a key has to go through removeArchive.
     */
    public void putArchive(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            DLog.e("[YiFans_Storage] " + "putArchive faile, key or value is null");
            return;
        }
        if (this.archives == null) {
            this.archives = new HashMap<>();
        }
        // The size test counts _state flags as entries, so each new key uses two of them, and even
        // an existing key cannot be overwritten once the map holds 401 entries.
        if (this.archives.size() < 401) {
            try {
                this.archives.put(resetKey(key), value);
                // The raw key is passed because updateArchiveState applies resetKey itself.
                updateArchiveState(key, "1");
            } catch (Exception e) {
                DLog.e(e);
            }
            return;
        }
        DLog.e("[YiFans_Storage] " + "putArchive faile, key's num no more than 200");
    }

    public void removeAllArchives() {
        if (this.archives == null) {
            return;
        }
        this.archives.clear();
    }

    public void removeArchive(String key) {
        if (this.archives == null) {
            return;
        }
        try {
            this.archives.remove(resetKey(key));
            // Dropping the flag too keeps it from using up an entry toward the size limit.
            this.archives.remove(resetKey(key + "_state"));
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void reset() {
    }

    public boolean timeSpaceIsAble() {
        // True once syncIntervalMinutes have passed since the last sync; e.g. 5 requires at least
        // 300000 ms.
        return System.currentTimeMillis() - this.lastSynTime >= StorageConfig.syncIntervalMinutes * 60000L;
    }


    public void updateArchiveState(String key, String state) {
        if (this.archives == null) {
            return;
        }
        this.archives.put(resetKey(key + "_state"), state);
    }

    public synchronized void updateLastSynTime() {
        this.lastSynTime = System.currentTimeMillis();
    }

    /**
     * Writes "m" directly, without an "_state" flag or the size check, so the time never shows up
     * in getChangedArchives.
     */
    public void updateStorageTime(long time) {
        this.archives.put("m", String.valueOf(time));
    }
}
