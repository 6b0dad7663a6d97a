// Stands in for com.google.android.gms.ads.ResponseInfo (Google Mobile Ads SDK): which unit answered a request.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String adUnitId;

    public ResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "ResponseInfo{adUnitId=" + adUnitId + ", adapter=stand-in}";
    }
}
