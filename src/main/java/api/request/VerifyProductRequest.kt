/*
 * Gson request body for verifying a purchase: payment token, currency, price and sales position,
 * with platform and purchase type defaulting to android and shop.
 */
package api.request

import billing.PaymentToken
import com.google.gson.annotations.SerializedName

data class VerifyProductRequest(
    val platform: String = "android",
    @SerializedName("payment_token")
    val paymentToken: PaymentToken,
    val currency: String,
    val price: Double,
    @SerializedName("purchase_type")
    val purchaseType: String = "shop",
    @SerializedName("rex_sales_position")
    val salesPosition: String
)
