package com.belriria.student.model.user

import com.google.gson.annotations.SerializedName

/**
 * How Pro was activated: bought, or given by a coupon.
 */
enum class ActivationType {
    @SerializedName("purchase")
    PURCHASE,

    @SerializedName("coupon")
    COUPON
}
