package app.billing

import Xd.l0_2
import Xd.x0_2
import Yd.l_2
import android.app.Activity
import app.billing.model.PurchaseDetails
import app.settings.BillingClientWrapper
import app.settings.PriceFlow
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.Flow

interface ProductRepository {
    fun getProductCountToDisplay(): x0_2<Int>
    fun getPriceForProduct(product: Product): PriceFlow
    fun getPurchaseUpdates(): l_2<*>
    fun getBillingClient(): BillingClientWrapper
    /**
     * Results are returned as l0_2 of unspecified type, as are consumePurchase and
     * observeConnectionState.
     */
    fun queryPurchases(): l0_2<*>
    fun consumePurchase(purchaseDetails: PurchaseDetails): l0_2<*>
    fun observeConnectionState(): l0_2<*>
    /**
     * The product is a plain String here, not a Product. An Activity must be supplied.
     */
    fun purchaseProduct(activity: Activity, product: String): Flow<*>
}
