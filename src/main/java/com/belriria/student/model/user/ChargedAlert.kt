package com.belriria.student.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Tells the user a renewal was charged: when, for which plan and product, and how much.
 */
@Parcelize
data class ChargedAlert(
    val chargedDate: String,
    val planPrice: String,
    val product: String,
    val amount: String
) : Parcelable
