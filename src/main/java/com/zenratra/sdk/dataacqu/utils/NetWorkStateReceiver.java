/*
 * A broadcast receiver that checks the active network on each broadcast it gets and, when
 * connected, asks DBManager to send the stored events first and then the stored user records.
 */
package com.zenratra.sdk.dataacqu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.sqlite.DBManager;

/**
 * When the network is back, sends the events and user records that wait.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so any broadcast this receiver is registered for
        // starts the check.
        if (NetworkUtils.isNetworkAvailable(context)) {
            LogUtils.d(TAG + " network is available, send the waiting data.");
            DBManager.queryEventsDatabaseAndSendData();
            DBManager.queryUsersDatabaseAndSendData();
        } else {
            LogUtils.d(TAG + " network is unavailable.");
        }
    }
}
