package billing

import android.app.Activity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import purchase.ProductDetailsQueryResult
import purchase.PurchaseResult

/**
 * The app store as the app sees it: prices, purchases and their acknowledgement.
 */
interface StoreBillingClient {
    /** Response code of a failed store setup, null while none failed. */
    val billingErrorCode: StateFlow<Int?>

    fun buyProduct(activity: Activity, productId: String): Flow<PurchaseResult>

    fun fetchPurchaseHistory(): Flow<List<Purchase>>

    fun fetchProductPriceDetails(queryParams: HashSet<QueryProductDetailsParams.Product>): Flow<ProductDetailsQueryResult?>

    fun fetchPendingPurchases(): Flow<List<Purchase>>

    fun acknowledgePurchase(purchase: Purchase): Flow<BillingResult?>
}
