package app.lesson

import app.actions.ActionSource
import app.base.BaseView
import app.classroom.assignment.AssignmentItem
import app.core.time.ExpressionsViewModel
import com.belriria.student.model.classroom.AssignmentsType
import kotlinx.coroutines.flow.StateFlow

/** One tab of a class's assignments: paged headers with their lessons, and the free-time timer. */
interface AssignmentsViewModel : BaseView, ActionSource<LessonAction>, ExpressionsViewModel {
    val assignmentItems: StateFlow<List<AssignmentItem>>
    val canShowOverlayViews: StateFlow<Boolean?>

    /** Nothing loads before the tab knows its type, class and language. */
    fun initialize(assignmentsType: AssignmentsType, classId: String, languageCode: String)
    fun onItemClicked(item: AssignmentItem)
    fun setScrolledToBottom(value: Boolean)
    fun setListHeightCompletelyFilled(value: Boolean)
    fun markLastItemReached()
    /** Reloads from the first page, once a click or a classroom event has asked for it. */
    fun reset()
}
