// Stands in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): a banner. loadAd answers later on
// the main thread (the app sets its listener after calling it): with an ad unit id it shows a plain
// placeholder of the ad size and reports loaded and an impression; without one it reports a failed load.
// Tapping the placeholder reports clicked and opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import velralin.map.swl.stubs.Placeholders;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public void loadAd(AdRequest request) {
        FullScreenAdStandIn.post(() -> {
            // A missing unit id gives a failed load here, and a missing size gives wrap-content
            // height. The SDK's loadAd throws IllegalStateException when either is unset.
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) adListener.onAdFailedToLoad(FullScreenAdStandIn.noUnitError(adUnitId));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            int height = adSize == null ? LayoutParams.WRAP_CONTENT : Math.round(adSize.getHeight() * density);
            Placeholders.banner(this, height, v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }
}
