// A plain stand-in for the AppLovin MAX SDK (not the real SDK), used so the project's code runs
// under Robolectric.
package com.applovin.mediation;

/** A served ad as the stand-in builds it from the AppLovinSdk run settings. */
public class MaxAd {
    private final String networkName;
    private final String networkPlacement;
    private final String adUnitId;
    private final String placement;
    private final double revenue;

    public MaxAd(String networkName, String networkPlacement, String adUnitId, String placement,
            double revenue) {
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", networkName=" + networkName
                + ", networkPlacement=" + networkPlacement + ", placement=" + placement
                + ", revenue=" + revenue + "}";
    }
}
