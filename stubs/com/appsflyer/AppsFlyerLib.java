// Stands in for com.appsflyer.AppsFlyerLib (AppsFlyer attribution SDK), whose server cannot be reached here:
// it takes the dev key and settings, and start reports an error to its listener later on the main thread.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.appsflyer.attribution.AppsFlyerRequestListener;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {}

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        // Keeps nothing: the dev key, listener and context are ignored.
        return this;
    }

    /**
     * Ignored in this stub.
     */
    public void setMinTimeBetweenSessions(int seconds) {}

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(0, "The AppsFlyer server cannot be reached here."));
    }
}
