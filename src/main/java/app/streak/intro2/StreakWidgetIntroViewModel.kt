/*
 * Contract for the widget intro screen's view model: dismiss and button callbacks, sales-mode
 * input, and inherited IntroAction stream.
 */
package app.streak.intro2

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.model.billing.sales.SalesMode

interface StreakWidgetIntroViewModel : BaseView, ActionSource<IntroAction> {
    fun onDismissed()
    fun onSecondaryButtonClicked()
    fun onPrimaryButtonClicked()
    fun updateSalesMode(salesMode: SalesMode?)
}
