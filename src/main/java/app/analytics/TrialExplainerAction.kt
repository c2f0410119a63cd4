package app.analytics

import com.belriria.student.model.billing.sales.SalesPosition

sealed class TrialExplainerAction {
    data object Close : TrialExplainerAction()

    /** On to the shop, where the trial is bought; the position goes with the purchase. */
    data class NavigateToShop(val salesPosition: SalesPosition) : TrialExplainerAction()
}
