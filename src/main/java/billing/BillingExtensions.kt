/*
 * Small Play Billing helpers for product queries.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Compares phases from every offer by priceAmountMicros, so phases of 0 and 4990000 give the
 * 4990000 one; an empty list makes maxBy throw NoSuchElementException.
 */
internal fun List<ProductDetails.SubscriptionOfferDetails>.maxPricingPhase(): ProductDetails.PricingPhase {
    return flatMap { offers ->
        offers.pricingPhases.pricingPhaseList
    }.maxBy { phase ->
        phase.priceAmountMicros
    }
}

internal fun String.productParams(): QueryProductDetailsParams.Product {
    val builder = QueryProductDetailsParams.Product.newBuilder()
    builder.setProductId(this)
    return builder.build()
}
