/*
 * Contract between the practice expressions fragment and its view model: state exposed as
 * StateFlows, typed actions from ActionSource, and commands that the fragment calls.
 */
package app.practice.coroutines

import kotlinx.coroutines.flow.StateFlow
import app.base.BaseView
import app.core.time.ExpressionsViewModel
import app.lessons.PracticeExpressionsStatistics
import app.actions.ActionSource
import category.ExpressionCategoryItem

interface PracticeExpressionsView : BaseView, ActionSource<PracticeExpressionsAction>, ExpressionsViewModel {
    val expressionStatistics: StateFlow<PracticeExpressionsStatistics>
    /**
     * The fragment reads this and forwards it as a fragment result; ScrollEndListener calls
     * setCanShowOverlays on each scroll.
     */
    val canShowOverlayViews: StateFlow<Boolean?>
    val isStartPassiveExpressionsLessonButtonEnabled: StateFlow<Boolean>
    val expressionCategoryItems: StateFlow<List<ExpressionCategoryItem>>

    fun clearSelection()
    fun refresh()
    fun hideKeyboard()
    fun openExpression(item: ExpressionCategoryItem)
    fun scrollToTop()
    fun hideLoading()
    fun setCanShowOverlays(canShowOverlays: Boolean)
    fun onStart()
}
