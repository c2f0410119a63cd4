/*
 * Declares what the sales screen's view model exposes: state flows for sales info, loading,
 * restore availability and kids course, handlers for user actions, and a stream of NavigationEvent
 * actions.
 */
package app.billing.sales

import app.base.BaseView
import app.actions.ActionSource
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesMode
import kotlinx.coroutines.flow.StateFlow

interface SalesView : BaseView, ActionSource<NavigationEvent> {
    fun salesInfoFlow(): StateFlow<SalesInfo?>
    val isLoading: StateFlow<Boolean>
    val isRestorePurchaseAvailable: StateFlow<Boolean>
    val isKidsCourse: StateFlow<Boolean>
    fun selectMode(mode: SalesMode)
    fun onTrialClicked()
    fun onBecomeProButtonClicked()
    fun closeSales()
    fun onRestorePurchaseButtonClicked()
    fun showError()
    fun doAction(action: ProcessBravoFenResultRequested)
}
