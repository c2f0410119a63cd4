package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.u_2

/**
 * Highest-priced phase across all offers; maxBy throws NoSuchElementException when no phases
 * exist.
 */
internal fun List<ProductDetails.SubscriptionOfferDetails>.maxPricingPhase(): ProductDetails.PricingPhase {
    return flatMap { offers ->
        offers.pricingPhases.pricingPhaseList
    }.maxBy { phase ->
        phase.priceAmountMicros
    }
}

internal fun String.productParams(): u_2 {
    val builder = u_2.a_2()
    builder.b(this)
    return builder.a()
}
