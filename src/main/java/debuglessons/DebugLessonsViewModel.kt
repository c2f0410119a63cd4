package debuglessons

import app.base.BaseView
import com.belriria.student.feature.debug.lessons.LearnAction
import common.TypedLessonId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The debug lesson list: pick one lesson id from the list of the chosen mode and start it.
 */
interface DebugLessonsViewModel : BaseView {
    val navigationCommand: Flow<LearnAction>
    /** Null until a row is checked; the start button is enabled only with a selection. */
    val selectedItem: StateFlow<TypedLessonId?>
    val typeList: StateFlow<List<CheckableItem>>

    fun toggleSelection(item: CheckableItem)
    fun setMode(mode: Int)
    fun onStartButtonClicked()
}
