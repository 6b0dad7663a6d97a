// Stands in for com.applovin.mediation.ads.MaxAppOpenAd (AppLovin MAX SDK): a placeholder app-open ad (see
// MaxFullScreenAdStandIn). It shows over its context when that is an activity; made with any other context
// it has nothing to show over and reports a display failure.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAdListener;

public final class MaxAppOpenAd extends MaxFullScreenAdStandIn {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, context instanceof Activity ? (Activity) context : null);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
