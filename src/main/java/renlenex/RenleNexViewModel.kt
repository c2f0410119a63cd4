/*
 * The view sets the lesson content and reports expression clicks, then observes the derived item
 * list and the emitted navigation actions.
 */
package renlenex

import app.actions.ActionSource
import kotlinx.coroutines.flow.StateFlow
import app.base.BaseView
import com.belriria.student.model.learning.lesson.LessonContent
import progress.ProgressModel

interface RenleNexViewModel : BaseView, ActionSource<RenleNexAction> {
    val lessonContentItems: StateFlow<List<ProgressModel>>
    fun setLessonContent(content: LessonContent)
    fun onExpressionClicked(expressionId: Long)
}
