// A plain stand-in for the Adjust SDK (not the real SDK), used so the project's code runs under
// Robolectric.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event token with its callback parameters, kept in the order they were added. */
public class AdjustEvent {
    final String eventToken;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /**
     * No null or empty check here, unlike Adjust, which drops such parameters.
     */
    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "AdjustEvent{eventToken=" + eventToken + ", callbackParameters=" + callbackParameters + "}";
    }
}
