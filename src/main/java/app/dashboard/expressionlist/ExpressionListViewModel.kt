package app.dashboard.expressionlist

import app.base.BaseView
import app.core.time.ExpressionsViewModel
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import events.EventChannel
import expressions.ExpressionItem
import kotlinx.coroutines.flow.StateFlow

/**
 * The saved-expression list: one list type (active, passive, favourites, a category), paged, with
 * the free-time timer and the start-lesson button.
 */
interface ExpressionListViewModel : BaseView, ExpressionsViewModel {
    val screenType: StateFlow<ExpressionListType?>
    val expressionItems: StateFlow<List<ExpressionItem>>
    val isStartLessonButtonEnabled: StateFlow<Boolean>

    fun actions(): EventChannel<ExpressionListAction>

    /** Nothing loads until the list's type is set. */
    fun setScreenType(type: ExpressionListType)
    fun onListBottomReached()
    fun onExpressionLongPressed(item: ExpressionItem)
    fun onItemFavouriteButtonClicked(item: ExpressionItem.Expression)
    fun updateLastVisibleItemIndex(index: Int)
    fun onIsListHeightCompletelyFilled(value: Boolean)
    fun navigateToShop()
    fun onStartLessonButtonClicked()
    fun onStart()
    fun onStop()
}
