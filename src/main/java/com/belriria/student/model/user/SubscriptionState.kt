/*
 * Pairs the user's payment status with the promotion on offer.
 */
package com.belriria.student.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionState(
    val payment: Payment,
    val promotion: Promotion
) : Parcelable
