/*
 * A coupon's code and its CouponType, parcelable for passing in Bundles.
 */
package com.belriria.student.model.billing

import android.os.Parcelable
import com.belriria.student.model.user.CouponType
import kotlinx.parcelize.Parcelize

@Parcelize
data class Coupon(
    val code: String,
    val type: CouponType
) : Parcelable
