// Stands in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK): a placeholder native ad
// from the stand-in AdLoader; the app only hands it on to its own views.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;

/**
 * This stub lacks the SDK's asset getters, such as getHeadline.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {}
}
