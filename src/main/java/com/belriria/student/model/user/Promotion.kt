/*
 * Whether a promotion is on offer, with the product it sells when known.
 */
package com.belriria.student.model.user

import android.os.Parcelable
import com.belriria.student.model.billing.Product
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promotion(
    val product: Product? = null,
    val isAvailable: Boolean
) : Parcelable
