package app.billing.model

import app.faq.FaqItem
import com.belriria.student.model.billing.Product
import settings.ClickAction
import settings.SettingsItemType

/**
 * The rows of the shop list: a header, one card per product, the description and the footer.
 */
sealed class ProductItem {
    data class Header(val hasTrialPeriod: Boolean, val nameRes: Int) : ProductItem()

    /** A card without a product is a loading placeholder. */
    data class ProductCard(
        val id: String,
        val product: Product?,
        val isLoading: Boolean,
        val isSelected: Boolean
    ) : ProductItem()

    /** The questions the shop answers (item_shop_faq), with a settings list's dividers between them. */
    data class Description(val text: String?) : ProductItem() {
        val items: List<FaqItem> = listOf(FaqItem.ProVsFree, FaqItem.SevenDayTrial, FaqItem.MultipleDevices, FaqItem.GiftPro, FaqItem.WhyChoose)
        val clickAction = ClickAction(SettingsItemType.MENU)
    }

    data class Footer(val hasTrial: Boolean) : ProductItem()
}

/**
 * Loading cards shown until the products and their prices arrive.
 */
fun placeholderShopItems(): List<ProductItem> =
    List(PLACEHOLDER_CARD_COUNT) { index -> ProductItem.ProductCard("product_card_$index", null, true, false) }

private const val PLACEHOLDER_CARD_COUNT = 3
