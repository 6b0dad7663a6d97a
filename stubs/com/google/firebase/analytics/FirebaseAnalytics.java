// Stands in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics), whose server cannot be
// reached here: it keeps what is logged (events while collection is enabled, user id, user properties) in
// one process-wide instance, which a test can read and clear.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private final List<Event> loggedEvents = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {}

    /** The one instance (the context is not needed by the stand-in). */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** A logged event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (collectionEnabled) loggedEvents.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) userProperties.remove(name);
        else userProperties.put(name, value);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized List<Event> getLoggedEvents() { return loggedEvents; }

    public synchronized Map<String, String> getUserProperties() { return userProperties; }

    public synchronized String getUserId() { return userId; }
}
