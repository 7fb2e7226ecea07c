// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.sdk;

/** What initializeSdk hands to its listener, taken from the AppLovinSdk run settings. */
public class AppLovinSdkConfiguration {
    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    private final String countryCode;
    private final ConsentFlowUserGeography geography;

    AppLovinSdkConfiguration(String countryCode, ConsentFlowUserGeography geography) {
        this.countryCode = countryCode;
        this.geography = geography;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        return geography;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{countryCode=" + countryCode
                + ", consentFlowUserGeography=" + geography + "}";
    }
}
