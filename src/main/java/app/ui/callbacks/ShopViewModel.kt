/*
 * Contract between the shop screen and its view model. The screen watches the StateFlows, reports
 * input through the on… methods, and receives one-off ShopViewModel2Event values on actionChannel.
 */
package app.ui.callbacks

import android.app.Activity
import app.base.BaseView
import app.billing.model.ProductItem
import app.faq.FaqItem
import com.belriria.student.model.billing.Product
import com.belriria.student.model.billing.sales.SalesPosition
import events.EventChannel
import kotlinx.coroutines.flow.StateFlow

/**
 * The shop screen: the server's products with the store's prices, buying one, restoring.
 */
interface ShopViewModel : BaseView {
    val actionChannel: EventChannel<ShopViewModel2Event>
    /**
     * Null while no product is selected.
     */
    val selectedProduct: StateFlow<Product?>
    val isLoading: StateFlow<Boolean>
    val isBackButtonEnabled: StateFlow<Boolean>
    val isRestorePurchaseAvailable: StateFlow<Boolean>
    val shopItems: StateFlow<List<ProductItem>>

    fun onStart()
    fun onCloseClicked()
    fun onBackPressed()
    fun onShowDialogRequested()
    fun onProductClicked(product: Product)
    fun onSubscriptionSelected(item: ProductItem)
    /**
     * Sets the back button's state and the position the shop reports as its source.
     */
    fun setScreenState(isBackButtonEnabled: Boolean, salesPosition: SalesPosition)
    fun onTermsAndConditionsClicked()
    fun onPrivacyPolicyClicked()
    fun onRestorePurchaseButtonClicked()
    fun startBilling(activity: Activity)
    /**
     * Separate from onSubscriptionSelected, which receives the chosen list item.
     */
    fun onSubscribeClicked()
    fun onRestoreClicked()
    fun onFrequentlyAskedQuestionRequested(faqItem: FaqItem)
}
