// Stands in for com.android.billingclient.api.BillingClient (Google Play Billing Library). There is no Play
// Store here, so the stand-in answers UNPAID: it connects, knows the products of products.json (next to this
// file), each under its own type only, with the price and periods given there, lists no purchase, and
// launchBillingFlow buys nothing (USER_CANCELED, no purchases). Only a test's own call, addPurchaseForTest,
// puts a purchase in; it is unsigned, so a signature check fails, unless the test hands in its own key. Purchases are kept per Application, so each test starts empty.
// Every listener is called later on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {
    private static final Map<Context, List<Purchase>> PURCHASES = new WeakHashMap<>();
    /** Each product the store sells (its type, price and periods), from products.json. */
    private static final JSONObject PRODUCTS = products();

    private final Context appContext;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        appContext = context.getApplicationContext();
        purchasesUpdatedListener = listener;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * Only four of the Billing Library's response codes exist here.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Enabling pending purchases does nothing here, whereas the Billing Library's build
         * rejects a client for which pending purchases were never enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This builds even without a purchases listener, while the Billing Library's build throws
         * when that listener is missing.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** A test's own way to own a product; returns the purchase it added. */
    public static Purchase addPurchaseForTest(Context context, String productId, String productType, boolean autoRenewing) {
        return addPurchaseForTest(context, productId, productType, autoRenewing, null);
    }

    /** The same, signed with the test's own key (or unsigned when it is null). */
    public static Purchase addPurchaseForTest(Context context, String productId, String productType, boolean autoRenewing,
                                              PrivateKey signingKey) {
        Purchase purchase = new Purchase(productId, productType, autoRenewing, System.currentTimeMillis(), signingKey);
        synchronized (PURCHASES) {
            purchasesOf(context.getApplicationContext()).add(purchase);
        }
        return purchase;
    }

    private static List<Purchase> purchasesOf(Context appContext) {
        List<Purchase> list = PURCHASES.get(appContext);
        if (list == null) {
            list = new ArrayList<>();
            PURCHASES.put(appContext, list);
        }
        return list;
    }

    private static JSONObject products() {
        try (InputStream in = BillingClient.class.getResourceAsStream("products.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected: call startConnection first.");
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always reports OK and onBillingServiceDisconnected is never called, whereas the
     * Billing Library reports setup failures and calls it when the Play service connection drops.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.products) {
                JSONObject sold = PRODUCTS.optJSONObject(product.productId);
                if (sold != null && product.productType.equals(sold.optString("type"))) {
                    details.add(new ProductDetails(product.productId, sold));
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        List<Purchase> owned = new ArrayList<>();
        if (ready) {
            synchronized (PURCHASES) {
                for (Purchase purchase : purchasesOf(appContext)) {
                    if (purchase.productType.equals(params.productType)) owned.add(purchase);
                }
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    /** Nothing can be bought here: answers USER_CANCELED, and the purchases listener hears the same with no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.USER_CANCELED,
                "No purchase can be made: there is no Play Store here.") : disconnected();
        if (purchasesUpdatedListener != null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, new ArrayList<Purchase>()));
        }
        return result;
    }

    /** Consuming removes the purchase, so the product can be bought again. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean removed = false;
        if (ready) {
            synchronized (PURCHASES) {
                removed = purchasesOf(appContext).removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
            }
        }
        BillingResult result = !ready ? disconnected() : removed ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase.");
        post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase found = null;
        if (ready) {
            synchronized (PURCHASES) {
                for (Purchase purchase : purchasesOf(appContext)) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) found = purchase;
                }
            }
        }
        BillingResult result;
        if (!ready) result = disconnected();
        else if (found == null) result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase.");
        else {
            found.acknowledged = true;
            result = new BillingResult(BillingResponseCode.OK, "");
        }
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
