// Stands in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics), whose server cannot
// be reached here: it keeps what is recorded (user id, log lines, exceptions, custom keys) in one
// process-wide instance, which a test can read and clear.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private final Map<String, Object> customKeys = new HashMap<>();
    private String userId;

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String id) { userId = id; }

    public synchronized void log(String message) { logs.add(message); }

    public synchronized void recordException(Throwable throwable) { recordedExceptions.add(throwable); }

    public synchronized void setCustomKey(String key, String value) { customKeys.put(key, value); }

    public synchronized void setCustomKey(String key, boolean value) { customKeys.put(key, value); }

    public synchronized void setCustomKey(String key, int value) { customKeys.put(key, value); }

    public synchronized void setCustomKey(String key, long value) { customKeys.put(key, value); }

    public synchronized void setCustomKey(String key, double value) { customKeys.put(key, value); }

    public synchronized void setCustomKey(String key, float value) { customKeys.put(key, value); }

    public synchronized String getUserId() { return userId; }

    public synchronized List<String> getLogs() { return logs; }

    public synchronized List<Throwable> getRecordedExceptions() { return recordedExceptions; }

    public synchronized Map<String, Object> getCustomKeys() { return customKeys; }
}
