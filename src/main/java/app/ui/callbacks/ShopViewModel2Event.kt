/*
 * The shop screen handles each event once. Objects carry nothing; the data classes carry what
 * navigation needs: an info type, a URL or a product.
 */
package app.ui.callbacks

import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product

/**
 * One-off events from the shop's view model to its screen.
 */
sealed class ShopViewModel2Event {
    data object CloseEvent : ShopViewModel2Event()
    data object PurchaseUpdatedEvent : ShopViewModel2Event()
    data object RestoreEvent : ShopViewModel2Event()
    data object ScrollToSubscriptionsEvent : ShopViewModel2Event()
    data class NavigateToInfoEvent(val infoType: InfoType) : ShopViewModel2Event()
    data class NavigateToUrlEvent(val url: String) : ShopViewModel2Event()
    data class NavigateToFamilyProductInfoEvent(val product: Product) : ShopViewModel2Event()
}
