/*
 * Declares what the practice lessons screen's logic exposes: list items and overlay visibility as
 * state flows, a stream of PracticeLessonsAction through ActionSource, and entry points for
 * clicks, search, start and stop, loading, scroll position and level selection.
 */
package practice.lessons

import app.actions.ActionSource
import app.base.BaseView
import app.lesson3.ListItem
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.user.LevelNameDetails
import kotlinx.coroutines.flow.StateFlow

interface PracticeLessonsView : BaseView, ActionSource<PracticeLessonsAction> {
    val levelContentItems: StateFlow<List<ListItem>>
    val canShowOverlayViews: StateFlow<Boolean?>

    fun onSearchIconClicked()
    fun onItemClicked(item: ListItem)
    fun openLessonSearch(type: PracticeLessonsType)

    fun onStart()
    fun onStop()

    fun setLoadingVisible(loading: Boolean)
    fun setAtBottom(atBottom: Boolean)
    fun openRendaTo(levelNameDetails: LevelNameDetails)
}
