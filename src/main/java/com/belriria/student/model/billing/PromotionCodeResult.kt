package com.belriria.student.model.billing

import android.os.Parcelable
import com.belriria.student.model.user.User
import kotlinx.parcelize.Parcelize

/**
 * What redeeming a promotion code gave: the coupon, and the user as the server now sees it.
 */
@Parcelize
data class PromotionCodeResult(
    val coupon: Coupon,
    val user: User? = null
) : Parcelable
