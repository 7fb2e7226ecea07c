/*
 * Puts the SDK's cached values behind one process-wide instance. The typed getters parse the
 * stored text and fall back to the default when it will not parse. putSerializable stores
 * Java-serialized bytes as Base64 text, which getSerializable turns back into the object. Writes
 * go through apply, so a get right after a put sees the new value while the disk write finishes
 * later.
 */
package com.zenratra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's key-value cache in one private SharedPreferences file. Every value is kept as a
 * string, so a key written with putInt can be read with getLong (the session id is). A missing
 * key reads as null, -1 or false.
 */
public class CacheUtils {
    private static final String FILE_NAME = "zenratra_cache";
    private static CacheUtils instance;
    private final Context context;
    private final SharedPreferences sp;

    private CacheUtils(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per process; a new one only when the application context differs.
     */
    public static synchronized CacheUtils get(Context context) {
        // The instance keeps the application context rather than the caller's, so an Activity
        // passed in is not held by the cache; the given context is used only when
        // getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Contexts are compared by identity: the same application context returns the existing
        // instance, and a different one replaces it.
        if (instance == null || instance.context != app) {
            instance = new CacheUtils(app);
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * e.g. a stored "abc", or "3000000000", which is past the int range, returns defaultValue
     * because parseInt throws.
     */
    public int getInt(String key, int defaultValue) {
        try {
            String value = getString(key);
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Also reads values written by putInt, since both store decimal text; "12" gives 12L.
     */
    public long getLong(String key) {
        try {
            String value = getString(key);
            return value == null ? -1L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Only the text "true", in any letter case, reads as true; a missing key (null) and any other
     * text read as false.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Returns null for a missing key, for text that fails to decode or deserialize, and for an
     * object whose class cannot be found.
     */
    public Object getSerializable(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            DLog.e("CacheUtils getSerializable " + key, e);
            return null;
        }
    }

    public void putSerializable(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The ObjectOutputStream is closed before toByteArray so that its buffered block data
            // is flushed into the array; reading earlier could give a truncated stream.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // On failure, for example a field in the value that is not serializable, nothing is
            // written and any old value under key stays.
            DLog.e("CacheUtils putSerializable " + key, e);
        }
    }
}
