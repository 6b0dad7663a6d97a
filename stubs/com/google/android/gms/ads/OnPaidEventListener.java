// Stands in for com.google.android.gms.ads.OnPaidEventListener (Google Mobile Ads SDK). The placeholder ads
// earn nothing, so the stand-ins never call it.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
