// Stands in for com.applovin.sdk.AppLovinSdk (AppLovin MAX SDK). No AppLovin server or mediated network is
// here: the settings are kept, initialisation answers later on the main thread with a configuration whose
// consent dialog state is UNKNOWN, and the mediation debugger has nothing to show.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public AppLovinSdkSettings getSettings() { return settings; }

    /**
     * Ignored in this stub.
     */
    public void setMediationProvider(String provider) {}

    public void showMediationDebugger() {}

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onSdkInitialized(new AppLovinSdkConfiguration(AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN)));
    }
}
