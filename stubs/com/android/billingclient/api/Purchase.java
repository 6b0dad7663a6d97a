// Stands in for com.android.billingclient.api.Purchase (Google Play Billing Library). Only
// BillingClient.addPurchaseForTest makes one; it carries no signature unless the test gave its own key.
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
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
    private final PrivateKey signingKey;
    boolean acknowledged;

    Purchase(String productId, String productType, boolean autoRenewing, long purchaseTime, PrivateKey signingKey) {
        this.signingKey = signingKey;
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

    /**
     * Always PURCHASED in this stub; the library reports the state Play gave, which can be
     * PENDING.
     */
    public int getPurchaseState() { return PurchaseState.PURCHASED; }

    public long getPurchaseTime() { return purchaseTime; }

    public String getPurchaseToken() { return purchaseToken; }

    /** The original JSON signed with the test's key, as Play signs each answer; "" without one. */
    public String getSignature() {
        if (signingKey == null) return "";
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(signingKey);
            signature.update(getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        try {
            // Built anew on each call from these few fields, so it and the signature change once
            // acknowledged is set; the library returns the fixed string Play sent, which carries
            // more fields.
            return new JSONObject().put("productId", productId).put("purchaseTime", purchaseTime)
                    .put("purchaseToken", purchaseToken).put("autoRenewing", autoRenewing)
                    .put("acknowledged", acknowledged).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
