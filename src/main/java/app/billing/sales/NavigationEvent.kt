/*
 * Lists the navigation requests the sales screen can emit: Close carries no data, and each other
 * variant carries a sales position, a URL or an info type.
 */
package app.billing.sales

import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.sales.SalesPosition

sealed class NavigationEvent {
    data object Close : NavigationEvent()
    /**
     * ActionRunner kind 0 casts its event to this variant.
     */
    data class ShowBravoFen(val salesPosition: SalesPosition) : NavigationEvent()
    data class NavigateToWebView(val url: String) : NavigationEvent()
    data class NavigateToInfo(val infoType: InfoType) : NavigationEvent()
    data class NavigateToTrialExplainer(val salesPosition: SalesPosition) : NavigationEvent()
    data class NavigateToShop(val salesPosition: SalesPosition) : NavigationEvent()
}
