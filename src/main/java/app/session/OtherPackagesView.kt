/*
 * Contract for the other packages screen's view model: it exposes the package list as a StateFlow,
 * loading and selection flags, and is an ActionSource of OtherPackagesAction whose actions the
 * fragment collects.
 */
package app.session

import app.actions.ActionSource
import app.base.BaseView
import app.billing2.PurchaseViewModel
import paywall.PaywallPackage
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.StateFlow

interface OtherPackagesView :
    BaseView,
    ActionSource<OtherPackagesAction>,
    PurchaseViewModel {
    var preselectedProduct: Product?
    val packages: StateFlow<List<PaywallPackage>>
    fun showPackage(paywallPackage: PaywallPackage)
    fun setLoading(loading: Boolean)
    val isPurchaseEnabled: Boolean
    val isAnnualSelected: Boolean
    fun navigateToFamilyProductInfo(product: Product)
}
