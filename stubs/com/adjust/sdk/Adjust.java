// Stands in for com.adjust.sdk.Adjust (Adjust attribution SDK), whose server cannot be reached here: it keeps
// whether an activity of the app is in the foreground (onResume / onPause) and sends nothing.
package com.adjust.sdk;

public final class Adjust {
    private static boolean resumed;

    private Adjust() {}

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
