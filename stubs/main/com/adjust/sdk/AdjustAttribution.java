// A plain stand-in for the Adjust SDK (not the real SDK), used so the project's code runs under
// Robolectric.
package com.adjust.sdk;

/** Where the install came from; a run fills it in and sets Adjust.attribution. */
public class AdjustAttribution {
    public String trackerToken;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;

    public AdjustAttribution() {
    }

    @Override
    public String toString() {
        return "AdjustAttribution{trackerToken=" + trackerToken + ", network=" + network
                + ", campaign=" + campaign + ", adgroup=" + adgroup + ", creative=" + creative + "}";
    }
}
