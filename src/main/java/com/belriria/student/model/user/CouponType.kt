package com.belriria.student.model.user

import com.google.gson.annotations.SerializedName

/**
 * A PRO coupon grants Pro at once; a DISCOUNT coupon lowers the price of a purchase.
 */
enum class CouponType {
    @SerializedName("pro")
    PRO,

    @SerializedName("discount")
    DISCOUNT
}
