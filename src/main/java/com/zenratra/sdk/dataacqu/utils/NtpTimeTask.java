package com.zenratra.sdk.dataacqu.utils;

import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.sdk.dataacqu.sqlite.DBManager;

/**
 * Pulls the NTP time. On success marks it pulled, which both send methods wait for, and sends what
 * waits.
 */
public class NtpTimeTask implements Runnable {
    private static final String TAG = "NtpTimeTask";
    /**
     * Timeout for the UDP answer: a lost or slow reply fails the pull after about 2 s.
     */
    private static final int TIMEOUT_MS = 2000;

    @Override
    public void run() {
        if (ServiceNtpClient.requestTime(TIMEOUT_MS)) {
            LogUtils.d(TAG + " pull ntp time success, offset: " + ServiceNtpClient.getTimeOffset() + "s");
            // With no cache yet, the pulled flag is not stored, but the sends below still run.
            if (EventDataManager.cacheUtils != null) {
                EventDataManager.cacheUtils.putBoolean("is_pull_ntptime", true);
            }
            DBManager.queryEventsDatabaseAndSendData();
            DBManager.queryUsersDatabaseAndSendData();
            return;
        }
        LogUtils.e(TAG + " pull ntp time failed, the data waits for the next resume.");
    }
}
