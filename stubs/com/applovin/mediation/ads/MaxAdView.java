// Stands in for com.applovin.mediation.ads.MaxAdView (AppLovin MAX SDK): a banner view. loadAd answers later on
// the main thread: with an ad unit id it shows a plain placeholder and reports loaded and displayed; without
// one it reports a failed load. Tapping the placeholder reports a click.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import velralin.map.swl.stubs.Placeholders;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    /**
     * Ignored in this stub; the SDK applies the parameter to the banner.
     */
    public void setExtraParameter(String key, String value) {}

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {}

    /** Releases the view: it drops its listener, so a later answer reports nothing. */
    public void destroy() {
        listener = null;
    }

    public void loadAd() {
        // One placeholder per call with no automatic refresh; the SDK keeps refreshing a loaded
        // banner.
        MaxFullScreenAdStandIn.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-1, "The ad unit id is empty."));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId);
            Placeholders.banner(this, LayoutParams.MATCH_PARENT, v -> {
                if (listener != null) listener.onAdClicked(ad);
            });
            if (listener != null) {
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            }
        });
    }
}
