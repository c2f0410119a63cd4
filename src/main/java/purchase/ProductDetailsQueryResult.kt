package purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class ProductDetailsQueryResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>
)
