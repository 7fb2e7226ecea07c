/*
 * Static methods for the host app that keep no state: the log switch, init with its callback and
 * the user properties given to trackUserAdd all go to the one shared EventDataManager instance
 * from getInstance.
 */
package com.zenratra.sdk.dataacqu;

import android.app.Application;

import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;

import java.util.Map;

/**
 * The data SDK's entry for the app; each call hands on to EventDataManager.
 */
public class YFDataAgent {

    public static void setLogSwitch(boolean debug) {
        EventDataManager.getInstance().setLogSwitch(debug);
    }

    public static void init(Application application, AcquInitCallBack initCallBack) {
        EventDataManager.getInstance().init(application, initCallBack);
    }

    public static void trackUserAdd(Map<String, Object> propmaps) {
        EventDataManager.getInstance().trackUserAdd(propmaps);
    }
}
