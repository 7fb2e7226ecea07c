package com.zenratra.sdk.dataacqu.constant;

import java.util.Locale;

/**
 * The names of the fields that the SDK puts in an event or a user record: the constant's name in
 * lower case.
 */
public enum FieldConstant {
    __APPID,
    __EVENT_ID,
    __EVENT_TIME,
    __EVENT_MS,
    SDK_TIME_ISCHECK,
    __FID,
    __DID,
    __BID,
    __NETWORK_NAME,
    __NONE_ID,
    __FIRST_START_TIME,
    __SESSION_ID,
    __DATA_TYPE,
    __SDK_SEND_TIME,
    __APP_VERSION,
    __ACTIVE_DAYS,
    SIGN;

    /**
     * Locale.ROOT keeps the names the same on every device; under a Turkish locale "I" would lower
     * to a dotless i.
     */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
