// Stands in for com.applovin.mediation.ads.MaxInterstitialAd (AppLovin MAX SDK): a placeholder interstitial
// over the activity it was made with (see MaxFullScreenAdStandIn).
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdListener;

public final class MaxInterstitialAd extends MaxFullScreenAdStandIn {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
