// Stand-in for com.google.android.libraries.places.api.Places (Google Places SDK): records that the
// app initialized it with an API key; the app uses nothing else from Places.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
