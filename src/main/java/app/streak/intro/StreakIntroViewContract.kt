/*
 * Defines the streak intro screen's observable state, its inputs and its action stream.
 * setSalesMode must come before onPrimaryButtonClicked, because the click reads the mode set at
 * that moment.
 */
package app.streak.intro

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.model.billing.sales.SalesMode
import kotlinx.coroutines.flow.StateFlow

interface StreakIntroViewContract : BaseView, ActionSource<StreakIntroAction> {

    val isStreakWidgetIntroNeeded: StateFlow<Boolean>

    fun setSalesMode(salesMode: SalesMode?)

    fun close()

    fun onPrimaryButtonClicked()
}
