// Part of the Google Mobile Ads stand-in (no SDK class of this name): the common base of the stand-in
// InterstitialAd, RewardedAd, RewardedInterstitialAd and AppOpenAd. A load answers later on the main
// thread; a shown ad is a plain full-screen placeholder dialog that reports showed, clicked and
// dismissed (after the reward, for rewarded formats) to the FullScreenContentCallback the app set.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.rewarded.RewardItem;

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

    private void report(Runnable event) {
        post(event);
    }

    /** Shows the placeholder over the activity; each ad shows once, as a real one does. */
    protected final void showPlaceholder(Activity activity, String format, OnUserEarnedRewardListener rewardListener) {
        if (shown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AdError error = shown ? new AdError(1, "The ad has already been shown.", AdError.DOMAIN)
                    : new AdError(0, "The activity is not available.", AdError.DOMAIN);
            report(() -> {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdFailedToShowFullScreenContent(error);
            });
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(activity);
        label.setText("Ad (" + format + ")");
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> report(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked();
        }));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> report(() -> {
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        }));
        dialog.show();
        report(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        });
    }
}
