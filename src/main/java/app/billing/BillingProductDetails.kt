package app.billing

import com.android.billingclient.api.ProductDetails

/**
 * A product on offer, as the VIP screen shows it.
 */
class BillingProductDetails(val productDetails: ProductDetails) {

    /** The price as the store formats it: a subscription's first offer, or the one-time price. */
    fun formattedPrice(): String =
        productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
            ?: productDetails.oneTimePurchaseOfferDetails?.formattedPrice
            ?: ""
}
