// A plain stand-in for the Adjust SDK (not the real SDK), used so the project's code runs under
// Robolectric.
package com.adjust.sdk;

/** One ad impression's revenue as handed to Adjust.trackAdRevenue. */
public class AdjustAdRevenue {
    final String source;
    Double revenue;
    String currency;
    String adRevenueNetwork;
    String adRevenueUnit;
    String adRevenuePlacement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
        this.adRevenueNetwork = adRevenueNetwork;
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        this.adRevenueUnit = adRevenueUnit;
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
        this.adRevenuePlacement = adRevenuePlacement;
    }

    @Override
    public String toString() {
        return "AdjustAdRevenue{source=" + source + ", revenue=" + revenue + ", currency=" + currency
                + ", network=" + adRevenueNetwork + ", unit=" + adRevenueUnit
                + ", placement=" + adRevenuePlacement + "}";
    }
}
