package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingResult
import com.belriria.student.model.billing.Product
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow
import purchase.PurchaseDetails
import purchase.PurchaseResult
import purchase.QueryPurchasesState
import subscription.PlayStoreVerifyResponse

interface ProductRepository {
    fun observeProductCount(): Flow<Int>
    fun getPriceForProduct(product: Product): Flow<Product>
    fun getPurchaseUpdates(): Flow<List<Product>>
    fun getBillingClient(): Flow<Boolean>
    /**
     * The store's purchases, restored by the server; restorePurchases is the same call.
     */
    fun queryPurchases(): Flow<QueryPurchasesState>
    fun consumePurchase(purchaseDetails: PurchaseDetails): Flow<BillingResult?>
    /**
     * Pending store purchases, each verified by the server and then acknowledged; emits the user
     * as the server sends it back.
     */
    fun observeConnectionState(): Flow<User>
    /**
     * The product is a plain String here, not a Product. An Activity must be supplied.
     */
    fun purchaseProduct(activity: Activity, product: String): Flow<PurchaseDetails>
    fun getProducts(): Flow<List<Product>>
    fun restorePurchases(): Flow<QueryPurchasesState>
    suspend fun verifyPurchase(purchaseDetails: PurchaseDetails): PlayStoreVerifyResponse
    suspend fun hasTrialPeriod(storeId: String): Boolean
    /** Forgets the store's product details, e.g. when the account or its course changes. */
    fun clear()
    /** Every answer the store gives to a purchase flow, cancelled ones included. */
    fun observePurchaseUpdates(): Flow<PurchaseResult>
}
