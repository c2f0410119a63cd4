package app.learning.factory

import app.actions.ActionSource
import app.base.BaseView
import app.core.time.ExpressionsViewModel
import app.lesson3.ListItem
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The practice lesson search: grammar or conversation lessons whose text holds what is typed,
 * paged, with the free-time timer.
 */
interface PracticeViewModel : BaseView, ActionSource<SearchLessonsAction>, ExpressionsViewModel {
    val practiceLessonType: StateFlow<PracticeLessonsType?>
    val listItems: StateFlow<List<ListItem>>
    val searchText: MutableStateFlow<String>

    fun setPracticeLessonType(lessonsType: PracticeLessonsType)
    fun clearSearchText()
    fun clearResults()
    fun onItemClicked(item: ListItem)
    fun onBackPressed()
    fun onHelpClicked()
    fun setScrolledToBottom(isScrolledToBottom: Boolean)
    fun setListHeightCompletelyFilled(value: Boolean)
    fun markLastItemReached()
    /** Asks for the next page only while the search has results. */
    fun loadNextPageIfResults()
}
