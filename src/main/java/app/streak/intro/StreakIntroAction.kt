/*
 * Lists the one-shot actions the streak intro screen reacts to; only the sales route requires a
 * non-null sales mode.
 */
package app.streak.intro

import com.belriria.student.model.billing.sales.SalesMode

sealed class StreakIntroAction {

    data object Close : StreakIntroAction()

    data class NavigateToSales(val salesMode: SalesMode) : StreakIntroAction()

    data class NavigateToStreakWidgetIntro(val salesMode: SalesMode?) : StreakIntroAction()
}
