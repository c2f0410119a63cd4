package api.request

import billing.PaymentToken
import u6.c_2

/**
 * platform and purchaseType default to "android" and "shop"; every other field must be supplied.
 */
data class VerifyProductRequest(
    val platform: String = "android",
    @c_2("payment_token")
    val paymentToken: PaymentToken,
    val currency: String,
    val price: Double,
    @c_2("purchase_type")
    val purchaseType: String = "shop",
    @c_2("rex_sales_position")
    val salesPosition: String
)
