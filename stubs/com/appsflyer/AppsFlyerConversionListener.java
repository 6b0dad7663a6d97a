// Stands in for com.appsflyer.AppsFlyerConversionListener (AppsFlyer attribution SDK); the app passes none.
package com.appsflyer;

/**
 * Declares none of the SDK's callbacks here.
 */
public interface AppsFlyerConversionListener {
}
