/*
 * Collects the facts about the app that event and user records carry. It stores the app id, device
 * id and first start time in the shared CacheUtils store, which PresetFieldsManager and
 * UserManager read, and the version code in EventDataManager's static versionCode field. Those
 * builders skip null values, so records built before appinfos runs lack these fields.
 */
package com.zenratra.sdk.dataacqu.manager;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.CacheUtils;

import java.util.UUID;

/**
 * Reads what the SDK sends about the app: the app id from the manifest's meta-data EAS_APP_ID,
 * the version code, the device id made once and the time of the first start.
 */
public class AppInfo {
    private static final String TAG = "AppInfo";
    private static AppInfo instance;

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public void appinfos(Application context) {
        CacheUtils cacheUtils = CacheUtils.get(context);
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest gives no meta-data at all, so that is checked
            // first; a numeric value arrives as a number, hence String.valueOf.
            Object appid = applicationInfo.metaData == null ? null : applicationInfo.metaData.get("EAS_APP_ID");
            if (appid != null) {
                cacheUtils.putString("EAS_APP_ID", String.valueOf(appid));
            } else {
                LogUtils.e(TAG + " appinfos meta-data EAS_APP_ID is missing in the manifest.");
            }
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28; earlier systems give only the int
            // versionCode.
            long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            EventDataManager.versionCode = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG + " appinfos NameNotFoundException: " + e.getMessage());
        }
        // Made only when absent, so the same did is kept across starts while the cache file lasts;
        // this step and the next run even when the package lookup failed.
        if (cacheUtils.getString("_did") == null) {
            cacheUtils.putString("_did", UUID.randomUUID().toString());
        }
        if (cacheUtils.getString("__first_start_time") == null) {
            // Seconds plus the NTP offset, which is still 0 unless a pull has succeeded; e.g.
            // 1000123 ms and an offset of 3 give 1003.
            cacheUtils.putString("__first_start_time", String.valueOf(System.currentTimeMillis() / 1000 + ServiceNtpClient.getTimeOffset()));
        }
        LogUtils.d(TAG + " appinfos appid: " + cacheUtils.getString("EAS_APP_ID") + " versionCode: " + EventDataManager.versionCode + " did: " + cacheUtils.getString("_did"));
    }
}
