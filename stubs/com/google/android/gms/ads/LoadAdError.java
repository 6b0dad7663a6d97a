// Stands in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK): an AdError of a failed load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    @Override
    public String toString() {
        return "LoadAdError{" + super.toString() + ", responseInfo=" + responseInfo + "}";
    }
}
