package app.billing.model

import billing.ProductDto
import com.belriria.student.model.billing.Product

/**
 * Store prices stay empty here; they are filled in from Play Billing by storeId.
 */
fun ProductDto.toProduct(): Product = Product(
    key,
    id,
    name,
    isActive,
    priceOrder,
    highlightedLabel ?: "",
    storeId,
    intervalInMonths,
    description ?: "",
    isPurchasable,
    isTrial,
    type,
    0L,
    priceDescription ?: "",
    currency ?: "",
    discountPercentage,
    null,
    relatedFullPriceProductId = relatedFullPriceProductId,
    relatedCheapestProductId = relatedCheapestProductId,
    isBestDeal = isBestDeal
)
