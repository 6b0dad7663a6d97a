// Stands in for com.google.android.gms.ads.nativead.NativeAdOptions (Google Mobile Ads SDK): default options.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {}

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
