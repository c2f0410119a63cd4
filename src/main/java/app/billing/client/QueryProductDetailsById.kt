package app.billing.client

import purchase.ProductDetailsQueryResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Emits the product details retrieved for all provided product IDs.
 */
internal fun queryProductDetailsById(
    productIds: List<String>,
    productType: String,
    billingClient: PlayStoreBillingClient
): Flow<ProductDetailsQueryResult> = flow {
    // Every id gets the same product type, so in-app and subscription ids need separate queries.
    val productList = productIds.map { productId ->
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()
    }
    val params = QueryProductDetailsParams.newBuilder()
        .setProductList(productList)
        .build()
    // A null result ends the flow with IllegalStateException; otherwise exactly one result is
    // emitted. The query goes through fetchProductPriceDetails, which first waits for the store
    // connection.
    emit(
        billingClient.fetchProductPriceDetails(HashSet(productList)).first()
            ?: error("Billing client: Product details not found!")
    )
}
