// Stands in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK): only its class names
// the network extras of an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
