package app.practice.coroutines

import kotlinx.coroutines.flow.StateFlow
import app.base.BaseView
import app.core.time.ExpressionsViewModel
import app.lessons.PracticeExpressionsStatistics
import app.actions.ActionSource
import app.expressions.ExpressionItem

interface PracticeExpressionsView : BaseView, ActionSource<PracticeExpressionsAction>, ExpressionsViewModel {
    val screenState: StateFlow<PracticeExpressionsStatistics?>
    /**
     * Written through setCanShowOverlays while scrolling. SubscribeToCanShowOverlaysContinuation
     * forwards each value to the parent as a fragment result.
     */
    val canShowOverlays: StateFlow<Boolean>
    val overlayVisibility: StateFlow<Boolean>
    val expressionItems: StateFlow<List<ExpressionItem>?>

    fun clearSelection()
    fun refresh()
    fun hideKeyboard()
    fun openExpression(expression: ExpressionItem)
    fun scrollToTop()
    fun hideLoading()
    fun setCanShowOverlays(canShowOverlays: Boolean)
    fun onStart()
}
