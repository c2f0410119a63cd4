/*
 * Wraps the Play Billing library behind StoreBillingClient and exposes each store call as a cold
 * Flow. Every public operation runs through wrapBillingOperation, which builds the BillingClient
 * if needed, starts a connection and waits for isConnected before running the operation. A
 * purchase is launched by buyProduct, but its outcome arrives through onPurchasesUpdated, which
 * writes purchaseResult for the waiting flow. Prices come from the productDetails cache that
 * fetchProductPriceDetails fills, so a product must be fetched before it is bought. When any
 * activity is destroyed, the client is torn down, and the next operation builds a new one.
 */
package com.belriria.student.feature.billing.billing_client

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import billing.StoreBillingClient
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import purchase.ProductDetailsQueryResult
import purchase.PurchaseDetails
import purchase.PurchaseResult
import billing.maxPricingPhase
import api.request.VerifyProductRequest

class PlayStoreBillingClient(
    private val application: Application
) : StoreBillingClient, PurchasesUpdatedListener, Application.ActivityLifecycleCallbacks {

    private var billingClient: BillingClient? = null

    /**
     * Holds the response code of the last failed connection setup; in the code shown, only
     * onBillingSetupFinished writes it.
     */
    internal val billingErrorCodeFlow = MutableStateFlow<Int?>(null)
    override val billingErrorCode: StateFlow<Int?> = billingErrorCodeFlow.asStateFlow()

    private val _verifyProductRequest = MutableStateFlow<VerifyProductRequest?>(null)
    private val verifyProductRequest = _verifyProductRequest.asStateFlow()

    /**
     * Set true by a successful setup and false on disconnect or activity destruction;
     * wrapBillingOperation suspends until it is true.
     */
    internal val isConnected = MutableStateFlow(false)

    /**
     * Keyed by product id; buyProduct and onPurchasesUpdated both read prices and offers from
     * here.
     */
    internal var productDetails: MutableMap<String, ProductDetails> = mutableMapOf()

    /**
     * Single slot shared between buyProduct, which waits on it, and onPurchasesUpdated, which
     * fills it.
     */
    internal val purchaseResult = MutableStateFlow<PurchaseResult?>(null)

    class BillingException(private val responseCode: Int) : Exception("Billing Error: $responseCode")

    override fun buyProduct(activity: Activity, productId: String): Flow<PurchaseResult> = wrapBillingOperation(
        flow {
            // Clears any earlier result so the wait below does not return immediately with a stale
            // outcome.
            purchaseResult.value = null
            // getValue throws NoSuchElementException when the product was never cached by
            // fetchProductPriceDetails.
            val details = productDetails.getValue(productId)
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .apply {
                    // Subscriptions use the first offer's token; one-time products have no
                    // subscription offers, so no token is set.
                    details.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let { setOfferToken(it) }
                }
                .build()
            val billingResult = billingClient?.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .build()
            )
            // An OK code here only means the purchase screen was launched; any other code fails
            // the flow with BillingException.
            if (billingResult != null && billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                throw BillingException(billingResult.responseCode)
            }
            // The result arrives through onPurchasesUpdated
            emit(purchaseResult.filterNotNull().first())
        },
        "Buy Product"
    )

    /**
     * Uses the shorter CHECK_TRIAL_TIMEOUT, which limits only the wait for a connection; the two
     * queries themselves run without a time limit.
     */
    override fun fetchPurchaseHistory(): Flow<List<Purchase>> = wrapBillingOperation(
        flow {
            val subscriptions = queryPurchases(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ).orEmpty()
            val inAppPurchases = queryPurchases(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ).orEmpty()
            // Subscriptions come first, then in-app purchases; a missing client yields null, which
            // orEmpty turns into an empty list.
            emit(subscriptions + inAppPurchases)
        },
        "Fetch Purchase History From Store",
        CHECK_TRIAL_TIMEOUT
    )

    override fun fetchProductPriceDetails(
        queryParams: HashSet<QueryProductDetailsParams.Product>
    ): Flow<ProductDetailsQueryResult?> = wrapBillingOperation(
        flow {
            val result = queryProductDetailsFromPlayStore(
                QueryProductDetailsParams.newBuilder()
                    .setProductList(queryParams.toList())
                    .build()
            )
            // Caching here is what lets buyProduct and onPurchasesUpdated find these products
            // later; a null result caches nothing.
            result?.let { cacheProductDetails(it.productDetailsList) }
            emit(result)
        },
        "Fetch Product Price Details From Store"
    )

    // PurchasesUpdatedListener override
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only the first purchase and its first product id are used; any non-OK code or an empty
        // list becomes Failure.
        purchaseResult.value = when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty() -> {

                val purchase = purchases.first()
                val productId = purchase.products.first()
                val localPriceCurrency = productDetails[productId]?.let {
                    when (it.productType) {
                        // For subscriptions, the currency comes from maxPricingPhase of the offer
                        // details; other products use the one-time offer.
                        BillingClient.ProductType.SUBS -> it.subscriptionOfferDetails?.maxPricingPhase()!!.priceCurrencyCode
                        else -> it.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                    }
                } ?: "-"

                val localPrice = productDetails[productId]?.let {
                    when (it.productType) {
                        // Amounts are in micros: for example, 4990000 means 4.99 in the currency
                        // above.
                        BillingClient.ProductType.SUBS -> it.subscriptionOfferDetails?.maxPricingPhase()!!.priceAmountMicros
                        else -> it.oneTimePurchaseOfferDetails!!.priceAmountMicros
                    }
                } ?: -1L
                PurchaseResult.Success(
                    PurchaseDetails(
                        purchases.first(),
                        localPriceCurrency,
                        localPrice,
                        null
                    )
                )
            }

            else -> PurchaseResult.Failure
        }
    }

    override fun fetchPendingPurchases(): Flow<List<Purchase>> = wrapBillingOperation(
        flow {
            val purchases = queryPurchases(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ).orEmpty()
            // Keeps only in-app purchases that are PURCHASED and not yet acknowledged; PENDING
            // ones are excluded.
            emit(purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged })
        },
        "Fetch Pending Purchases From Store"
    )

    override fun acknowledgePurchase(purchase: Purchase): Flow<BillingResult?> = wrapBillingOperation(
        flow {
            emit(
                consumePurchase(
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                )
            )
        },
        "Acknowledge Purchase"
    )

    /**
     * Acknowledges the token rather than consuming it. Returns null without a client, throws
     * BillingException on a non-OK code, and otherwise returns the OK result.
     */
    private suspend fun consumePurchase(purchase: AcknowledgePurchaseParams): BillingResult? {

        val client = billingClient ?: return null

        return client.acknowledgePurchase(purchase)?.let { billingResult ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                throw BillingException(billingResult.responseCode)
            } else {
                return@let billingResult
            }
        }

    }

    internal suspend fun queryProductDetailsFromPlayStore(
        queryProductDetailsParams: QueryProductDetailsParams
    ): ProductDetailsQueryResult? {
        val client = billingClient ?: return null

        return client.queryProductDetails(queryProductDetailsParams)?.let { queryResponse ->
            val billingResult = queryResponse.billingResult
            val productDetailsList = queryResponse.productDetailsList

            // A null list counts as a failure even with an OK code, so the exception then carries
            // code OK.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || productDetailsList == null) {
                throw BillingException(billingResult.responseCode)
            }

            ProductDetailsQueryResult(billingResult, productDetailsList)
        }
    }

    /**
     * Returns null without a client and the purchase list on OK; any other code throws
     * BillingException.
     */
    private suspend fun queryPurchases(queryParams: QueryPurchasesParams): List<Purchase>? {
        val client = billingClient ?: return null
        return client.queryPurchasesAsync(queryParams)?.let { result ->
            val billingResult = result.billingResult
            val purchases = result.purchasesList

            when {
                billingResult.responseCode == BillingClient.BillingResponseCode.OK -> purchases
                else -> throw BillingException(billingResult.responseCode)
            }
        }
    }

    private fun initBillingClient() {
        // Registering this object as the listener is what routes purchase outcomes to
        // onPurchasesUpdated.
        billingClient = BillingClient
            .newBuilder(application)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build().apply {
                // Registration lets onActivityDestroyed tear the client down; since teardown
                // unregisters, each rebuild registers again.
                application.registerActivityLifecycleCallbacks(this@PlayStoreBillingClient)
            }
    }

    // Waits for a connected billing client before running the operation
    private fun <T> wrapBillingOperation(
        operation: Flow<T>,
        errorMsg: String,
        timeout: Long = BILLING_INIT_TIMEOUT
    ): Flow<T> = flow {
        // Only client setup and the connection wait are timed. If isConnected is not true within
        // the timeout, withTimeout throws TimeoutCancellationException before the operation runs.
        withTimeout(timeout) {
            if (billingClient == null) {
                initBillingClient()
            }
            // A connection is started only when none is reported, so operations on a connected
            // client skip straight to the wait.
            if (!isConnected.value) {
                startConnection()
            }
            // If setup fails, isConnected stays false, so this waits until the timeout while
            // billingErrorCode holds the failure code.
            isConnected.first { it }
        }
        emitAll(operation)
    }.catch { error ->
        Log.e("PlayStoreBillingClient", errorMsg, error)
        // Rethrows after logging so the collector still sees the failure.
        throw error
    }

    internal fun cacheProductDetails(list: List<ProductDetails>) {
        // Entries with the same product id are replaced; all other cached products are kept.
        productDetails.putAll(list.associateBy { it.productId })
    }

    private fun startConnection() {
        // Without a client there is nothing to connect, and isConnected stays as it is.
        val client = billingClient ?: return
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isConnected.value = true
                } else {
                    billingErrorCodeFlow.value = billingResult.responseCode
                }
            }

            // Only clears the flag; the next wrapped operation sees false and calls
            // startConnection again.
            override fun onBillingServiceDisconnected() {
                isConnected.value = false
            }
        })
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clearing the flag and the client first makes the next operation build and connect a
        // fresh client.
        isConnected.value = false
        billingClient?.endConnection()
        billingClient = null
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    companion object {
        private const val CHECK_TRIAL_TIMEOUT = 3_000L
        private const val BILLING_INIT_TIMEOUT = 30_000L

    }
}
