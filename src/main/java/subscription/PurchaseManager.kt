package subscription

import user.repository.UserMapper
import api.CouponApi
import api.request.CouponRedeemRequest
import app.sales.toSalesInfo
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Sales offers, promotion codes and the cancelling of a store subscription, all decided by the
 * server.
 */
class PurchaseManager(private val couponApi: CouponApi) {

    suspend fun getSalesInfo(position: SalesPosition): SalesInfo =
        couponApi.getSalesPosition(position.id).toSalesInfo()

    fun redeemPromotionCode(code: String): Flow<PromotionCodeResult> = flow {
        val response = couponApi.redeemCoupon(CouponRedeemRequest(code))
        emit(PromotionCodeResult(response.coupon, response.user?.let { UserMapper.toUser(UserMapper.toDtoFromResponse(it)) }))
    }

    /** The token is the B2C account's, whose store subscription ends. */
    suspend fun cancelSubscription(authToken: String): CancelSubscriptionResponse =
        couponApi.cancelSubscription(authToken, "")
}
