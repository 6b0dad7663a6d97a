// Stands in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX SDK): a placeholder rewarded ad (see
// MaxFullScreenAdStandIn). Showing reports the video started; closing reports it completed and rewards the
// user before the ad is hidden. getInstance gives a new instance for the activity on each call.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public final class MaxRewardedAd extends MaxFullScreenAdStandIn {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // A new ad on every call here; the SDK hands back one shared instance per ad unit id, so a
        // listener set through one call reaches the others.
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(MaxAd ad) {
        if (listener != null) ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
    }

    @Override
    void onClosed(MaxAd ad) {
        if (listener != null) {
            MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
            rewardedListener.onRewardedVideoCompleted(ad);
            rewardedListener.onUserRewarded(ad, new MaxReward("reward", 1));
        }
    }
}
