/*
 * Adapts a store billing client to the product repository, covering purchases, acknowledgements,
 * connection and purchase updates, and formatted prices. Most methods wrap client flows in Event
 * values: they emit Loading first, then Success for each client result. getPurchaseUpdates
 * connects first and only then switches to queryPurchases, so purchase queries follow a successful
 * connection. Price lookups go through queryProducts, which builds store query items for a product
 * and its related ids. The resulting prices are turned into text by formatPrice, which hands them
 * to the injected formatter.
 */
package app.billing

import android.app.Activity
import api.SubscriptionApi
import app.billing.client.BillingClient
import app.billing.model.ProductQueryItem
import app.billing.model.PurchaseDetails
import app.billing.price.PriceInfo
import app.format.PriceFormatter
import app.settings.BillingClientWrapper
import app.settings.PriceFlow
import com.belriria.student.model.billing.Product
import kotlin.collections.g0
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class StoreBillingRepository(
    private val productApi: SubscriptionApi,
    private val billingClient: BillingClient,
    private val priceAdapter: PriceFormatter
) : ProductRepository {
    companion object {
        private const val BASE_STANDARD_SUBSCRIPTION_ID = "playstore_01_1_s_001_dif"

        private val PLAY_STORE_DIVIDER: Double = 1_000_000.0;
    }

    /**
     * Read once at construction, so the repository shares the client's state flow instead of
     * keeping its own.
     */
    private val billingErrorCode: StateFlow<Int> = billingClient.billingErrorCode

    /**
     * Exposes the same billing error-code state flow held in billingErrorCode, with no counting
     * done here.
     */
    override fun observeProductCount(): StateFlow<Int> = billingErrorCode

    override fun purchaseProduct(activity: Activity, productId: String): Flow<Event<PurchaseData>> =
        billingClient.launchPurchaseFlow(activity, productId)

    override fun consumePurchase(purchaseDetails: PurchaseDetails): Flow<Event<AcknowledgeResult>> {
        // Acknowledge failures are not passed on as Event.Error. An error becomes Success(Failed)
        // carrying the purchase, response code and code, so collectors branch on
        // AcknowledgeResult. Loading events from the client are dropped, leaving only the Loading
        // emitted here.
        return flow {
            emit(Event.Loading)
            billingClient.acknowledgePurchase(purchaseDetails)
                .collect {
                    if (it is Event.Success) emit(Event.Success(AcknowledgeResult.Consumed(it.data)))
                    else if (it is Event.Error) emit(
                        Event.Success(
                            AcknowledgeResult.Failed(
                                purchaseDetails,
                                it.exception.responseCode,
                                it.exception.code
                            )
                        )
                    )
                }
        }
    }

    override fun getBillingClient(): BillingClientWrapper {
        // Queries details for the single base subscription id, flagged as a subscription.
        return BillingClientWrapper(billingClient.queryProductDetails(buildList { add(ProductQueryItem(BASE_STANDARD_SUBSCRIPTION_ID, true)) }.g0()), 2)
    }

    override fun getPurchaseUpdates() =
        flow<Event<Unit>> {
            // Connection events are mapped to Event<Unit>: success becomes Success(Unit), error
            // becomes a generic Error, and anything else becomes Loading.
            billingClient.connect()
                .collect {
                    if (it is Event.Success) {
                        emit(Event.Success(Unit))
                    } else if (it is Event.Error)
                        emit(Event.Error(Exception("Failed to connect to Billing Client")))
                    else emit(Event.Loading)
                }
        }.flatMapLatest {
            // Only a successful connection starts queryPurchases. Error and Loading map to an
            // empty flow, so collectors never see them. flatMapLatest cancels a running query when
            // a newer connection event arrives.
            if (it is Event.Success) {
                queryPurchases()
            } else {
                emptyFlow()
            }
        }

    override fun observeConnectionState(): Flow<Event<PurchasesUpdate>> {
        return flow {
            emit(Event.Loading)
            // An upstream failure is logged and then ends the flow normally instead of being
            // thrown to the collector.
            billingClient.observeConnectionState().catch {
                Timber.e(it)
            }.collect {
                emit(Event.Success(it))
            }
        }
    }

    override fun queryPurchases(): Flow<Event<PurchasesUpdate>> {
        return flow {
            emit(Event.Loading)
            // Only subscription purchases are queried.
            billingClient.queryPurchases(BillingClient.ProductType.SUBS).collect {
                emit(Event.Success(it))
            }
        }
    }

    /**
     * Wraps the single product in a list so the shared queryProducts path can be reused.
     */
    override fun getPriceForProduct(product: Product): PriceFlow =
        PriceFlow(flowOf(listOf(product)).flatMapLatest { products ->
            queryProducts(products).flatMapLatest {
                if (it is Event.Success) {
                    // Looks up the result map by product.id, and a missing entry yields
                    // Success(null) rather than an error. Loading and Error events from the query
                    // are dropped.
                    flowOf(Event.Success(it.data[product.id]?.let { priceDetail -> formatPrice(priceDetail) }))
                } else emptyFlow()
            }
        }, 1)

    /**
     * Format the price of a store product with the price adapter
     *
     * @param priceDetail price details of the product
     */
    private fun formatPrice(priceDetail: PriceInfo): String =
        priceAdapter.format(priceDetail.amount, priceDetail.currency)

    /**
     * Query then map a list of products to their calculated price info
     *
     * @param products list on products to query for and calculate price details
     */
    private fun queryProducts(products: List<Product>): ProductPriceFlow {
        // Example: a product with both related ids yields three items, in order: its storeId with
        // its own subscription flag, then the full-price id, then the cheapest id. Duplicate ids
        // are not removed.
        val storeProductIds = buildList {
            products.forEach {
                add(ProductQueryItem(it.storeId, it.type.isSubscription))
                // Related ids are always queried as subscriptions, whatever the product's own
                // type.
                it.relatedFullPriceProductId?.let { id ->
                    add(
                        ProductQueryItem(id, true)
                    )
                }
                it.relatedCheapestProductId?.let { id ->
                    add(
                        ProductQueryItem(id, true)
                    )
                }
            }
        }
        // Passes the original products and this repository along with the client query.
        return ProductPriceFlow(billingClient.queryProductDetails(storeProductIds.g0()), products, this)
    }
}
