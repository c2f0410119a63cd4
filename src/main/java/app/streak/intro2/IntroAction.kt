/*
 * The closed set of navigation actions the streak widget intro screen can emit.
 */
package app.streak.intro2

import com.belriria.student.model.billing.sales.SalesMode

sealed class IntroAction {
    data object Close : IntroAction()
    data class NavigateToSales(val salesMode: SalesMode) : IntroAction()
    data object PinWidget : IntroAction()
}
