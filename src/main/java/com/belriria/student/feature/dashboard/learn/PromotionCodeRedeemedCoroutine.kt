/*
 * Handles a redeemed promotion code by caching the returned user when one is present, then
 * choosing the next screen from the coupon type.
 */
package com.belriria.student.feature.dashboard.learn

import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.user.CouponType

internal suspend fun LearnViewModelImpl.onPromotionCodeRedeemedCoroutine(
    promotionResult: PromotionCodeResult
): LearnAction? {
    promotionResult.user?.let {
        userRepository.cacheUser(it)
    }

    // The when expression is exhaustive, so a null result never comes from here.
    return when (promotionResult.coupon.type) {
        CouponType.PRO -> LearnAction.NavigateToProWelcome
        CouponType.DISCOUNT -> LearnAction.NavigateToDiscountSuccess
    }
}
