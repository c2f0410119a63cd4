package state

import com.belriria.student.R
import com.belriria.student.model.classroom.ClassroomClass

/** What the join screen's code lookup found. */
sealed class ClassroomState {
    data object NotFound : ClassroomState()

    /** labelRes introduces the teacher under the code field. */
    data class Found(val classroom: ClassroomClass) : ClassroomState() {
        val labelRes: Int get() = R.string.classroom_join_teacher_label
    }
}
