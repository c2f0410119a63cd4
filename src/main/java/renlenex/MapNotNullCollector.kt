/*
 * Passes on only the lesson content of exercise lessons; null lessons, other lesson types and
 * exercise lessons without content emit nothing downstream.
 */
package renlenex

import kotlinx.coroutines.flow.FlowCollector
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.Lesson
import com.belriria.student.model.learning.lesson.LessonContent

class MapNotNullCollector<T>(
    private val downstream: FlowCollector<LessonContent>
) : FlowCollector<Lesson?> {

    override suspend fun emit(value: Lesson?) {
        val content = (value as? ExerciseLesson)?.lessonContent
        if (content != null) {
            downstream.emit(content)
        }
    }
}
