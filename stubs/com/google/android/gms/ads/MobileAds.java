// Stands in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK): no ad server is served here;
// it takes the request configuration the app sets. Ads load from the other stand-ins without it.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}

    /**
     * The configuration is ignored here; the SDK applies it to every later request.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {}
}
