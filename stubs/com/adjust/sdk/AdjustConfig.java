// Stands in for com.adjust.sdk.AdjustConfig (Adjust attribution SDK): the app token, environment and app
// secret the SDK is started with.
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    final String appToken;
    final String environment;
    long secretId;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Only secretId is stored here, whereas the Adjust SDK also keeps the four info parts of the
     * secret.
     */
    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        this.secretId = secretId;
    }
}
