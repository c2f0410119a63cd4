/*
 * Wraps the Play Store billing client and the subscription API for the shop: product lists, price
 * lookups, the checkout, server verification followed by store acknowledgement, and restore. Most
 * methods return flows, and those built here with flow { } make their calls only when collected.
 * Prices are queried per store id, with subscriptions and one-time products queried separately,
 * then merged into one map keyed by store id. The verify and restore answers become a User through
 * UserMapper.
 */
package app.billing

import android.app.Activity
import api.SubscriptionApi
import api.request.PlayStoreRestoreRequest
import api.request.VerifyProductRequest
import app.billing.client.queryInAppPriceDetails
import app.billing.client.querySubscriptionPriceDetails
import app.billing.model.ProductType
import app.billing.price.PriceInfo
import app.chatbot3.AuthResultResponse
import app.format.PriceFormatter
import billing.PaymentToken
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import com.belriria.student.model.billing.Product
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import purchase.PurchaseDetails
import purchase.PurchaseResult
import purchase.QueryPurchasesState
import subscription.PlayStoreVerifyResponse
import user.repository.UserMapper

/**
 * Products come from the server, their prices from the store. The store only says what was
 * bought; the server's verify and restore answers decide what the account gets.
 */
class ProductRepositoryImpl(
    val productsService: SubscriptionApi,
    private val billingClient: PlayStoreBillingClient,
    private val priceFormatter: PriceFormatter
) : ProductRepository {

    /**
     * Passes on the billing client's error codes, skipping null ones.
     */
    override fun observeProductCount(): Flow<Int> = billingClient.billingErrorCode.filterNotNull()

    /**
     * Each list the first continuation emits is handed to the second, in order; flatMapConcat
     * finishes one list's inner flow before starting the next.
     */
    override fun getProducts(): Flow<List<Product>> =
        flow { PurchasableProductsContinuation(this@ProductRepositoryImpl)(this) }
            .flatMapConcat { products -> flow { ProductsFlatMapContinuation(this@ProductRepositoryImpl)(this, products) } }

    /**
     * Built anew by getProducts on each call, so collecting it repeats that lookup.
     */
    override fun getPurchaseUpdates(): Flow<List<Product>> = getProducts()

    /**
     * The one product is wrapped in a list for the shared continuation, and each emitted list is
     * cut down to its first element.
     */
    override fun getPriceForProduct(product: Product): Flow<Product> =
        flow { PriceForProductContinuation(this@ProductRepositoryImpl)(this, listOf(product)) }
            .map { it.first() }

    /**
     * Prices of the products and of their related full-price and cheapest products; one-time
     * products are asked for as in-app products, all others as subscriptions.
     */
    fun getPriceForProducts(products: List<Product>): Flow<List<Product>> {
        // Related full-price and cheapest ids are always asked for as subscriptions, even when
        // they belong to a lifetime product. Example: a monthly plan with store id M and related
        // full-price id F, plus a lifetime product L, gives subscription ids [M, F] and in-app ids
        // [L].
        val subscriptionIds = products.filter { it.type != ProductType.LIFETIME }.map { it.storeId } +
            products.mapNotNull { it.relatedFullPriceProductId } +
            products.mapNotNull { it.relatedCheapestProductId }
        val inAppIds = products.filter { it.type == ProductType.LIFETIME }.map { it.storeId }
        // Nothing is queried until this flow is collected.
        val prices = flow<Map<String, PriceInfo>> {
            // distinct() drops repeated ids before the query, and the subscription query completes
            // before the in-app query starts.
            val subscriptionPrices = flow { querySubscriptionPriceDetails(subscriptionIds.distinct(), billingClient) }.first()
            val inAppPrices = flow { queryInAppPriceDetails(inAppIds.distinct(), billingClient) }.first()
            // Map plus keeps the right-hand entry on a shared key, so an in-app price replaces a
            // subscription price for the same id.
            emit(subscriptionPrices + inAppPrices)
        }
        // The price map and the products are handed to ProductPriceFlow together with this
        // repository.
        return ProductPriceFlow(prices, products, this)
    }

    /**
     * amount divides the micros by a million: a price of 4_990_000 in "EUR" is formatted from 4.99
     * and "EUR".
     */
    fun formatPrice(priceInfo: PriceInfo): String = priceFormatter.format(priceInfo.amount, priceInfo.currency)

    /** A subscription has a trial when the store offers it more than its base plan. */
    override suspend fun hasTrialPeriod(storeId: String): Boolean =
        flow { querySubscriptionPriceDetails(listOf(storeId), billingClient) }.first()[storeId]?.isTrialPeriod ?: false

    /**
     * The fixed base subscription's price map goes to TrialPeriodCollector, which writes to this
     * outer flow; what is emitted is decided there.
     */
    override fun getBillingClient(): Flow<Boolean> = flow {
        flow { querySubscriptionPriceDetails(listOf(BASE_STANDARD_SUBSCRIPTION_ID), billingClient) }
            .collect(TrialPeriodCollector(this))
    }

    /** Only a purchase the store reports as made goes on; a cancelled one ends the flow empty. */
    override fun purchaseProduct(activity: Activity, product: String): Flow<PurchaseDetails> =
        billingClient.buyProduct(activity, product)
            .filterIsInstance<PurchaseResult.Success>()
            .map { it.purchaseDetails }

    override suspend fun verifyPurchase(purchaseDetails: PurchaseDetails): PlayStoreVerifyResponse {
        // The store's micros become a currency amount, so 2_990_000 is sent as 2.99; a missing
        // sales position is sent as an empty string.
        val response = productsService.verifyPlayStore(
            VerifyProductRequest(
                paymentToken = purchaseDetails.purchase.toPaymentToken(),
                currency = purchaseDetails.currency,
                price = purchaseDetails.priceMicros / PLAY_STORE_DIVIDER,
                salesPosition = purchaseDetails.salesPosition.orEmpty()
            )
        )
        // Acknowledged only once the server has accepted it; the store refunds what stays
        // unacknowledged.
        billingClient.acknowledgePurchase(purchaseDetails.purchase).collect()
        // Returned only after the acknowledgement flow completes. An exception from the server
        // call or from the acknowledgement reaches the caller instead, and a failed server call
        // leaves the purchase unacknowledged.
        return response
    }

    /**
     * Only the store acknowledgement, with no server call; the billing result comes through the
     * returned flow.
     */
    override fun consumePurchase(purchaseDetails: PurchaseDetails): Flow<BillingResult?> =
        billingClient.acknowledgePurchase(purchaseDetails.purchase)

    override fun queryPurchases(): Flow<QueryPurchasesState> = flow {
        // Only the first purchase list the history flow emits is used.
        val purchases = billingClient.fetchPurchaseHistory().first()
        // Every held purchase is sent as a payment token with the default android platform; an
        // empty history still sends a request, with an empty list.
        val response = productsService.restorePlayStorePurchase(
            PlayStoreRestoreRequest(paymentTokens = purchases.map { it.toPaymentToken() })
        )
        // A response without a user gives a state with a null user, still carrying the server's
        // message.
        emit(QueryPurchasesState(response.user?.toUser(), response.message))
    }

    /**
     * The same restore flow as queryPurchases.
     */
    override fun restorePurchases(): Flow<QueryPurchasesState> = queryPurchases()

    override fun clear() {
        // Empties the billing client's productDetails collection.
        billingClient.productDetails.clear()
    }

    /**
     * Purchase results the client publishes, with nulls dropped.
     */
    override fun observePurchaseUpdates(): Flow<PurchaseResult> = billingClient.purchaseResult.filterNotNull()

    /**
     * Pending purchases from the first list the client reports are verified one at a time, in
     * order. Each verification also acknowledges the purchase, and a User is emitted for each
     * response that carries one. An empty list ends the flow without emitting.
     */
    override fun observeConnectionState(): Flow<User> = flow {
        // Verified with fixed values in place of a checkout's details.
        billingClient.fetchPendingPurchases().first().forEach { purchase ->
            verifyPurchase(PurchaseDetails(purchase, "-", -1L, null)).user?.let { emit(it.toUser()) }
        }
    }

    /**
     * Maps the response to a DTO and then to the domain User, through UserMapper's extensions.
     */
    private fun AuthResultResponse.toUser(): User = with(UserMapper) { toDtoFromResponse().toUser() }

    /**
     * Only the purchase's first product id is sent.
     */
    private fun Purchase.toPaymentToken() = PaymentToken(purchaseToken, products.first(), packageName, orderId)

    companion object {
        // The store id whose offers getBillingClient checks.
        private const val BASE_STANDARD_SUBSCRIPTION_ID = "playstore_01_1_s_001_dif"

        // Micros per currency unit.
        private const val PLAY_STORE_DIVIDER: Double = 1_000_000.0
    }
}
