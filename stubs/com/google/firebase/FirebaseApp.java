// Stands in for com.google.firebase.FirebaseApp (Firebase). No Firebase project is configured here (no
// google-services configuration), so there are no apps.
package com.google.firebase;

import android.content.Context;
import java.util.Collections;
import java.util.List;

public final class FirebaseApp {
    private FirebaseApp() {}

    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }
}
