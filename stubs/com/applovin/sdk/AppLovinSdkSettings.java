// Stands in for com.applovin.sdk.AppLovinSdkSettings (AppLovin MAX SDK): keeps what the app sets.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinSdkSettings {
    private boolean verboseLogging;
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    AppLovinSdkSettings() {}

    public boolean isVerboseLogging() { return verboseLogging; }

    public void setVerboseLogging(boolean verbose) { verboseLogging = verbose; }

    public synchronized List<String> getTestDeviceAdvertisingIds() { return testDeviceAdvertisingIds; }

    public synchronized void setTestDeviceAdvertisingIds(List<String> ids) { testDeviceAdvertisingIds = new ArrayList<>(ids); }
}
