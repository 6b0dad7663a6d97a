// Stands in for com.google.android.gms.ads.identifier.AdvertisingIdClient and its Info (Google Play services
// ads identifier). The advertising id comes from Google Play services, which these machines lack, so
// getAdvertisingIdInfo fails with an IOException as the real client does when the service is unavailable.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {}

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available here: no advertising id");
    }

    /**
     * This Info lacks isLimitAdTrackingEnabled, which the real Info has.
     */
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() { return id; }
    }
}
