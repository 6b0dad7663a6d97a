// Stands in for com.google.android.ump.ConsentForm (Google User Messaging Platform): only its dismissal listener
// (the form itself is the placeholder dialog in UserMessagingPlatform).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
