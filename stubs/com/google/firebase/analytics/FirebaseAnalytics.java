// Stands in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics), whose server cannot be
// reached here: one process-wide instance takes what is logged (events, user id, user properties) and sends
// nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    /** The one instance (the context is not needed by the stand-in). */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {}

    public void setUserProperty(String name, String value) {}

    public void setUserId(String id) {}

    public void setAnalyticsCollectionEnabled(boolean enabled) {}
}
