// Stands in for com.google.android.ump.ConsentInformation (Google User Messaging Platform), kept in the app's
// shared preferences. With no consent server, an update decides locally: consent is required only under the
// EEA debug geography (then the privacy options form is required too), otherwise it is not required.
// Ads may be requested once consent is not required or has been given through the form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentInformation {
    static final int STATUS_UNKNOWN = 0;
    static final int STATUS_NOT_REQUIRED = 1;
    static final int STATUS_REQUIRED = 2;
    static final int STATUS_OBTAINED = 3;
    private static final String KEY_STATUS = "status";
    private static final String KEY_PRIVACY = "privacy_options";

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ump_consent_stand_in", Context.MODE_PRIVATE);
    }

    public enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    int getStatus() {
        return prefs.getInt(KEY_STATUS, STATUS_UNKNOWN);
    }

    void setStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }

    public boolean canRequestAds() {
        int status = getStatus();
        return status == STATUS_NOT_REQUIRED || status == STATUS_OBTAINED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!prefs.contains(KEY_PRIVACY)) return PrivacyOptionsRequirementStatus.UNKNOWN;
        return prefs.getBoolean(KEY_PRIVACY, false) ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // The failure listener is never called, and the activity and the under-age tag are not
        // read; the UMP SDK reports update errors through the failure listener.
        boolean eea = params.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        if (getStatus() != STATUS_OBTAINED) setStatus(eea ? STATUS_REQUIRED : STATUS_NOT_REQUIRED);
        prefs.edit().putBoolean(KEY_PRIVACY, eea).apply();
        UserMessagingPlatform.post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public void reset() {
        prefs.edit().clear().apply();
    }
}
