// Stands in for com.adjust.sdk.Adjust (Adjust attribution SDK), whose server cannot be reached here: it keeps
// whether an activity of the app is in the foreground (onResume / onPause), the config it was started with
// (onCreate) and the events it was asked to track, and sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    private static boolean resumed;
    private static AdjustConfig config;
    private static final List<AdjustEvent> TRACKED = new ArrayList<>();

    private Adjust() {}

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Events are kept only once onCreate has started the SDK, as the real SDK drops them before that. */
    public static synchronized void trackEvent(AdjustEvent event) {
        if (config != null) TRACKED.add(event);
    }
}
