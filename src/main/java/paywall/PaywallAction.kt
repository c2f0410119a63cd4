/*
 * Closed set of commands the paywall emits; subscribeToActions turns each into finishing the
 * activity, opening a web view, navigating, or changing back-press handling.
 */
package paywall

import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product

sealed class PaywallAction {
    data object Close : PaywallAction()
    data class NavigateToWebView(val url: String) : PaywallAction()
    data class NavigateToInfo(val infoType: InfoType) : PaywallAction()
    data class NavigateToFamilyProductInfo(val product: Product) : PaywallAction()
    data object NavigateToStoreError : PaywallAction()
    data object NavigateToWelcomePro : PaywallAction()
    /**
     * Both values are forwarded unchanged as ToOtherPackagesDirections arguments, a null product
     * staying null.
     */
    data class NavigateToOtherPackages(
        val selectedProduct: Product?,
        val fullPriceAnnualRevealed: Boolean,
    ) : PaywallAction()

    data object DisableBackNavigation : PaywallAction()
    data object EnableBackNavigation : PaywallAction()
}
