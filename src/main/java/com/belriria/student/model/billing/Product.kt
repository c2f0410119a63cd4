package com.belriria.student.model.billing

import android.os.Parcelable
import app.billing.model.ProductType
import kotlinx.parcelize.Parcelize

/**
 * A product from the subscription product list. The store prices (microPrice and the localized
 * prices) are filled in later from Play Billing, keyed by storeId and the related store ids.
 */
@Parcelize
data class Product(
    val key: String,
    val id: String,
    val name: String,
    val isActive: Boolean,
    val priceOrder: Int,
    val highlightedLabel: String,
    val storeId: String,
    val intervalInMonths: Int,
    val description: String,
    val isPurchasable: Boolean,
    val hasTrialPeriod: Boolean,
    val type: ProductType,
    val microPrice: Long,
    val priceDescription: String,
    val currency: String,
    val discountPercentage: Int?,
    val localizedPrice: String?,
    val relatedFullPriceProductId: String? = null,
    val relatedCheapestProductId: String? = null,
    val fullPriceLocalizedPrice: String? = null,
    val cheapestPriceLocalizedPrice: String? = null,
    val isBestDeal: Boolean = false
) : Parcelable {

    val formattedPrice: String
        get() = localizedPrice ?: ""

    val formattedOldPrice: String?
        get() = fullPriceLocalizedPrice

    val formattedCheapestPrice: String?
        get() = cheapestPriceLocalizedPrice
}
