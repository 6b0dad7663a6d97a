// Stands in for com.android.billingclient.api.ProductDetails (Google Play Billing Library): a product the app
// asked about, built from its entry in products.json. The title and name are the product id. An in-app
// product has a one-time offer at its price; a subscription has one offer (with its token) whose pricing
// phases are a free trial, when the entry gives one, then the recurring price per billing period.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers = new ArrayList<>();

    ProductDetails(String productId, JSONObject sold) {
        this.productId = productId;
        this.productType = sold.optString("type");
        String price = sold.optString("price");
        long micros = sold.optLong("priceMicros");
        String currency = sold.optString("currency");
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            oneTimeOffer = new OneTimePurchaseOfferDetails();
            oneTimeOffer.formattedPrice = price;
            oneTimeOffer.priceAmountMicros = micros;
            oneTimeOffer.priceCurrencyCode = currency;
            return;
        }
        SubscriptionOfferDetails offer = new SubscriptionOfferDetails();
        offer.offerToken = productId + ":offer";
        offer.pricingPhases = new PricingPhases();
        offer.pricingPhases.pricingPhaseList = new ArrayList<>();
        if (sold.has("freeTrialPeriod")) {
            offer.pricingPhases.pricingPhaseList.add(new PricingPhase("Free", 0, currency, sold.optString("freeTrialPeriod")));
        }
        offer.pricingPhases.pricingPhaseList.add(new PricingPhase(price, micros, currency, sold.optString("billingPeriod")));
        subscriptionOffers.add(offer);
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    /**
     * The library gives the title set for the product in Play here.
     */
    public String getTitle() { return productId; }

    public String getName() { return productId; }

    /**
     * Always empty in this stub; the library gives the product's description.
     */
    public String getDescription() { return ""; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimeOffer; }

    /**
     * For an in-app product this stub gives an empty list, where the library gives null.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return Collections.unmodifiableList(subscriptionOffers); }

    public static final class OneTimePurchaseOfferDetails {
        private String formattedPrice;
        private long priceAmountMicros;
        private String priceCurrencyCode;

        private OneTimePurchaseOfferDetails() {}

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return priceCurrencyCode; }
    }

    public static final class SubscriptionOfferDetails {
        private String offerToken;
        private PricingPhases pricingPhases;

        private SubscriptionOfferDetails() {}

        public String getOfferToken() { return offerToken; }

        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class PricingPhases {
        private List<PricingPhase> pricingPhaseList;

        private PricingPhases() {}

        public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;

        private PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return priceCurrencyCode; }

        public String getBillingPeriod() { return billingPeriod; }
    }
}
