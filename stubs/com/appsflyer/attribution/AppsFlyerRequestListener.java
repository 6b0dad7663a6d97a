// Stands in for com.appsflyer.attribution.AppsFlyerRequestListener (AppsFlyer attribution SDK).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
