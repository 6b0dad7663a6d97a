// Stands in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK): a placeholder
// interstitial (see FullScreenAdStandIn).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

/**
 * load ignores context and request; the real SDK fetches an ad with them.
 */
public final class InterstitialAd extends FullScreenAdStandIn {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        answerLoad(new InterstitialAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        showPlaceholder(activity, "interstitial", null);
    }
}
