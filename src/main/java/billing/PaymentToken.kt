package billing

import com.google.gson.annotations.SerializedName

/**
 * The store's proof of a purchase, as the server checks it with Google Play.
 */
data class PaymentToken(
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("order_id")
    val orderId: String?
)
