/*
 * Calls the trial explainer screen makes on its view model: initialize with the sales position it
 * was opened from, then the close and continue clicks.
 */
package app.analytics

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.model.billing.sales.SalesPosition

interface TrialExplainerViewModel : BaseView, ActionSource<TrialExplainerAction> {
    fun initialize(source: SalesPosition)

    fun onCloseClicked()

    fun close()

    fun onContinueButtonClicked()
}
