// Stands in for com.applovin.mediation.MaxAdRevenueListener (AppLovin MAX SDK). The placeholder ads earn
// nothing, so the stand-ins never call it.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
