package com.zenratra.core.plugin;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.zenratra.utils.DLog;

/**
 * The SDK core's start, called first from the Application's onCreate.
 */
public class BaseApplication {

    /**
     * Until this runs, DLog keeps debug off and drops every debug line.
     */
    public static void init(Application application) {
        // The core's debug log follows the app's debuggable flag.
        DLog.setDebug((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
