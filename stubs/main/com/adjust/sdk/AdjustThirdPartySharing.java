// A plain stand-in for the Adjust SDK (not the real SDK), used so the project's code runs under
// Robolectric.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Third-party sharing state: granular options kept as partner -> (key -> value). */
public class AdjustThirdPartySharing {
    final Boolean isEnabled;
    final Map<String, Map<String, String>> granularOptions = new LinkedHashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        granularOptions.computeIfAbsent(partnerName, name -> new LinkedHashMap<>()).put(key, value);
    }

    @Override
    public String toString() {
        return "AdjustThirdPartySharing{isEnabled=" + isEnabled + ", granularOptions=" + granularOptions + "}";
    }
}
