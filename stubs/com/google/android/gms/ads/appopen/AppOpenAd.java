// Stands in for com.google.android.gms.ads.appopen.AppOpenAd and its AppOpenAdLoadCallback (Google Mobile Ads
// SDK): a placeholder app-open ad (see FullScreenAdStandIn).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public final class AppOpenAd extends FullScreenAdStandIn {
    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        answerLoad(new AppOpenAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        showPlaceholder(activity, "app open", null);
    }
}
