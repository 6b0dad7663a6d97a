// Stands in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics), whose server cannot
// be reached here: one process-wide instance takes what is recorded (user id, log lines, exceptions, custom
// keys) and sends nothing.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {}

    public void log(String message) {}

    public void recordException(Throwable throwable) {}

    public void setCustomKey(String key, String value) {}

    public void setCustomKey(String key, boolean value) {}

    public void setCustomKey(String key, int value) {}

    public void setCustomKey(String key, long value) {}

    public void setCustomKey(String key, double value) {}

    public void setCustomKey(String key, float value) {}
}
