package billing

import app.billing.model.ProductType
import com.google.gson.annotations.SerializedName

/**
 * A product as the subscription endpoints send it; store prices are not part of it.
 */
data class ProductDto(
    @SerializedName("key")
    val key: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_active")
    val isActive: Boolean,
    @SerializedName("price_order")
    val priceOrder: Int,
    @SerializedName("highlighted_label")
    val highlightedLabel: String?,
    @SerializedName("store_id")
    val storeId: String,
    @SerializedName("interval_in_months")
    val intervalInMonths: Int,
    @SerializedName("description")
    val description: String?,
    @SerializedName("is_purchasable")
    val isPurchasable: Boolean,
    @SerializedName("is_trial")
    val isTrial: Boolean,
    @SerializedName("type")
    val type: ProductType,
    @SerializedName("price_description")
    val priceDescription: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("discount_percentage")
    val discountPercentage: Int?,
    @SerializedName("related_full_price_product_id")
    val relatedFullPriceProductId: String?,
    @SerializedName("related_cheapest_product_id")
    val relatedCheapestProductId: String?,
    @SerializedName("is_best_deal")
    val isBestDeal: Boolean
)
