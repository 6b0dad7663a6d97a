// Stands in for com.android.billingclient.api.Purchase (Google Play Billing Library). Only
// BillingClient.addPurchaseForTest makes one; it carries no signature.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    final String productType;
    private final String productId;
    private final boolean autoRenewing;
    private final long purchaseTime;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String productType, boolean autoRenewing, long purchaseTime) {
        this.productId = productId;
        this.productType = productType;
        this.autoRenewing = autoRenewing;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = "test-token-" + productId + "-" + purchaseTime;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public List<String> getProducts() { return Collections.singletonList(productId); }

    public ArrayList<String> getSkus() { return new ArrayList<>(getProducts()); }

    public boolean isAutoRenewing() { return autoRenewing; }

    public boolean isAcknowledged() { return acknowledged; }

    public int getPurchaseState() { return PurchaseState.PURCHASED; }

    public long getPurchaseTime() { return purchaseTime; }

    public String getPurchaseToken() { return purchaseToken; }

    public String getSignature() { return ""; }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", productId).put("purchaseTime", purchaseTime)
                    .put("purchaseToken", purchaseToken).put("autoRenewing", autoRenewing)
                    .put("acknowledged", acknowledged).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
