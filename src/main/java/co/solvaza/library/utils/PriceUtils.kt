package co.solvaza.library.utils

import com.android.billingclient.api.ProductDetails

/**
 * Price in micro-units (4.99 is 4,990,000): the one-time offer's price, or the last (recurring)
 * pricing phase of the first subscription offer; null when the product has neither.
 */
fun ProductDetails.getPriceAmountMicros(): Long? =
    oneTimePurchaseOfferDetails?.priceAmountMicros
        ?: subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceAmountMicros

/** The formatted price of the same offer as getPriceAmountMicros, or "" when there is none. */
fun ProductDetails.getFormattedPrice(): String =
    oneTimePurchaseOfferDetails?.formattedPrice
        ?: subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
        ?: ""
