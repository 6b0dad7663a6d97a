// Stands in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin MAX SDK): what initialisation reports.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    private final ConsentDialogState consentDialogState;

    AppLovinSdkConfiguration(ConsentDialogState state) {
        consentDialogState = state;
    }

    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    public ConsentDialogState getConsentDialogState() { return consentDialogState; }
}
