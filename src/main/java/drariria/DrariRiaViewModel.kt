package drariria

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.model.learning.lesson.Lesson
import kotlinx.coroutines.flow.StateFlow
import settingslist.FaqItem

interface DrariRiaViewModel : BaseView, ActionSource<DrariRiaAction> {

    /** The rows that apply to the lesson set by setLesson. */
    val menuItems: StateFlow<List<FaqItem>>

    fun setLesson(lesson: Lesson)

    fun onItemClicked(settingsListItem: FaqItem)

    fun onItemSwitchStateChanged(settingsListItem: FaqItem, isEnabled: Boolean)
}
