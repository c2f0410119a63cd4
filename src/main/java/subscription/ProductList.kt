/*
 * Gson target for the product list response: the products array and an optional family object,
 * each field bound to its JSON key by SerializedName.
 */
package subscription

import billing.ProductDto
import com.google.gson.annotations.SerializedName

/**
 * The server's product list; the family plan comes apart from the other products.
 */
data class ProductList(
    @SerializedName("products")
    val products: List<ProductDto>,
    @SerializedName("family")
    val family: Family?
) {
    /**
     * The family product, read from snake_case keys. Only localizedPrice is declared nullable
     * among its fields.
     */
    data class Family(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("is_active")
        val isActive: Boolean,
        @SerializedName("price_order")
        val priceOrder: Int,
        @SerializedName("store_id")
        val storeId: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("is_purchasable")
        val isPurchasable: Boolean,
        @SerializedName("is_trial")
        val isTrial: Boolean,
        @SerializedName("currency")
        val currency: String,
        @SerializedName("localized_price")
        val localizedPrice: String?
    )
}
