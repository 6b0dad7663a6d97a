// Stands in for com.adjust.sdk.Adjust (Adjust attribution SDK), whose server cannot be reached here: it takes
// the lifecycle calls, the config and the events it is asked to track, and sends nothing.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {}

    public static void onResume() {}

    public static void onPause() {}

    public static void onCreate(AdjustConfig adjustConfig) {}

    public static void trackEvent(AdjustEvent event) {}
}
