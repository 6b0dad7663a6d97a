// Part of the Google Mobile Ads stand-in (no SDK class of this name): the common base of the stand-in
// InterstitialAd, RewardedAd, RewardedInterstitialAd and AppOpenAd. A load answers later on the main
// thread; a shown ad is a plain full-screen placeholder dialog that reports showed, clicked and
// dismissed (after the reward, for rewarded formats) to the FullScreenContentCallback the app set.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.rewarded.RewardItem;
import velralin.map.swl.stubs.Placeholders;

public abstract class FullScreenAdStandIn {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static LoadAdError noUnitError(String adUnitId) {
        return new LoadAdError(1, "The ad unit id is empty.", AdError.DOMAIN, null, new ResponseInfo(adUnitId));
    }

    /** Answers a load later on the main thread: loaded unless the ad unit id is empty. */
    protected static <T extends FullScreenAdStandIn> void answerLoad(T ad, AdLoadCallback<T> callback) {
        String unit = ((FullScreenAdStandIn) ad).adUnitId;
        post(() -> {
            if (unit == null || unit.isEmpty()) callback.onAdFailedToLoad(noUnitError(unit));
            else callback.onAdLoaded(ad);
        });
    }

    /** Shows the placeholder over the activity; each ad shows once, as a real one does. */
    protected final void showPlaceholder(Activity activity, String format, OnUserEarnedRewardListener rewardListener) {
        if (shown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AdError error = shown ? new AdError(1, "The ad has already been shown.", AdError.DOMAIN)
                    : new AdError(0, "The activity is not available.", AdError.DOMAIN);
            post(() -> {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdFailedToShowFullScreenContent(error);
            });
            return;
        }
        shown = true;
        Placeholders.dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen, "Ad (" + format + ")", "Close",
                v -> post(() -> {
                    if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked();
                }),
                d -> post(() -> {
                    // The reward is granted on close, whatever the user watched. The SDK grants it
                    // when the user earns it, usually before dismissal.
                    if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
                    if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
                }));
        post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        });
    }
}
