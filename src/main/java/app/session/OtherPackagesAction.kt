/*
 * Closed set of events the other packages screen emits: show family product info for a product, or
 * close.
 */
package app.session

import com.belriria.student.model.billing.Product

sealed class OtherPackagesAction {
    data class NavigateToFamilyProductInfo(
        val product: Product
    ) : OtherPackagesAction()

    data object Close : OtherPackagesAction()
}
