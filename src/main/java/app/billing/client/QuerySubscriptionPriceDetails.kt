/*
 * Emits subscription prices as a map keyed by product ID, passing the query result through
 * SubscriptionPriceCollector into this collector.
 */
package app.billing.client

import app.billing.price.PriceInfo
import com.android.billingclient.api.BillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Queries price details for subscriptions.
 */
internal suspend fun FlowCollector<Map<String, PriceInfo>>.querySubscriptionPriceDetails(
    productIds: List<String>,
    billingClient: PlayStoreBillingClient
) {
    if (productIds.isNotEmpty()) {
        queryProductDetailsById(productIds, BillingClient.ProductType.SUBS, billingClient)
            .collect(SubscriptionPriceCollector(billingClient, this))
    } else {
        // An empty ID list skips the store query and emits an empty map.
        emit(emptyMap())
    }
}
