// Stands in for com.applovin.mediation.MaxAd (AppLovin MAX SDK): a placeholder ad of the stand-in MAX formats;
// it comes from no mediated network, so its network name is null.
package com.applovin.mediation;

public final class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public String getNetworkName() { return null; }

    /**
     * Always 0 here; the SDK reports the ad's estimated revenue.
     */
    public double getRevenue() { return 0; }
}
