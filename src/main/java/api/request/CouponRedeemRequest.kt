/*
 * Gson body for redeeming a coupon: one code, sent as "code".
 */
package api.request

import com.google.gson.annotations.SerializedName

data class CouponRedeemRequest(
    @SerializedName("code")
    val code: String
)
