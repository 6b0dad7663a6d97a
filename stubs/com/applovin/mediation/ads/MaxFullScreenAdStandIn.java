// Part of the AppLovin MAX stand-in (no SDK class of this name): the common base of the stand-in
// MaxInterstitialAd, MaxAppOpenAd and MaxRewardedAd. loadAd (from any thread) answers later on the main
// thread: loaded unless the ad unit id is empty. showAd shows a loaded ad once, as a plain full-screen
// placeholder dialog reporting displayed, clicked and hidden; otherwise it reports a display failure.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import velralin.map.swl.stubs.Placeholders;

public abstract class MaxFullScreenAdStandIn {
    private final String adUnitId;
    private final Activity activity;
    private final MaxAd ad;
    MaxAdListener listener;
    private volatile boolean ready;

    /** activity: the one to show over, or null when there is none. */
    MaxFullScreenAdStandIn(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        ad = new MaxAd(adUnitId);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {}

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-1, "The ad unit id is empty."));
            } else {
                ready = true;
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }

    void onShown(MaxAd ad) {}

    void onClosed(MaxAd ad) {}

    public void showAd() {
        if (!ready || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            MaxError error = new MaxError(-1, ready ? "No activity to show the ad over." : "The ad is not ready.");
            post(() -> {
                if (listener != null) listener.onAdDisplayFailed(ad, error);
            });
            return;
        }
        ready = false;
        Placeholders.dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen, "Ad", "Close",
                v -> post(() -> {
                    if (listener != null) listener.onAdClicked(ad);
                }),
                d -> post(() -> {
                    onClosed(ad);
                    if (listener != null) listener.onAdHidden(ad);
                }));
        post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
            onShown(ad);
        });
    }
}
