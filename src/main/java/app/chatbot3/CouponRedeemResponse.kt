package app.chatbot3

import com.belriria.student.model.billing.Coupon
import com.google.gson.annotations.SerializedName

/**
 * The coupon a code stood for; what it grants is applied to the account by the server.
 */
data class CouponRedeemResponse(
    @SerializedName("coupon")
    val coupon: Coupon,
    @SerializedName("user")
    val user: AuthResultResponse? = null
)
