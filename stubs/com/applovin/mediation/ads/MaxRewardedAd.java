// Stands in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX SDK): a placeholder rewarded ad (see
// MaxFullScreenAdStandIn). Showing reports the video started; closing reports it completed and rewards the
// user before the ad is hidden. getInstance gives a new instance for the activity on each call.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public final class MaxRewardedAd extends MaxFullScreenAdStandIn {
    private final Activity activity;
    private MaxRewardedAdListener rewardedListener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId);
        this.activity = activity;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        rewardedListener = listener;
    }

    @Override
    Activity activity() {
        return activity;
    }

    @Override
    void onShown(MaxAd ad) {
        if (rewardedListener != null) rewardedListener.onRewardedVideoStarted(ad);
    }

    @Override
    void onClosed(MaxAd ad) {
        if (rewardedListener != null) {
            rewardedListener.onRewardedVideoCompleted(ad);
            rewardedListener.onUserRewarded(ad, new MaxReward("reward", 1));
        }
    }
}
