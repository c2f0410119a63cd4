/*
 * Retrofit service for coupons and subscription sales: redeeming a coupon, reading sales info for
 * a named position, and cancelling a subscription.
 */
package api

import api.request.CouponRedeemRequest
import app.chatbot3.CouponRedeemResponse
import subscription.CancelSubscriptionResponse
import subscription.SalesInfoDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CouponApi {

    @POST("1/users/redeem_coupon")
    suspend fun redeemCoupon(@Body request: CouponRedeemRequest): CouponRedeemResponse

    @GET("1/subscriptions/sales_position")
    suspend fun getSalesPosition(@Query("position") position: String): SalesInfoDto

    /**
     * The token is passed per call in a Forced-Auth-Token header, and the body is a String that
     * the caller builds.
     */
    @POST("1/subscriptions/cancel_subscription_for_dkt")
    suspend fun cancelSubscription(
        @Header("Forced-Auth-Token") authToken: String,
        @Body request: String
    ): CancelSubscriptionResponse
}
