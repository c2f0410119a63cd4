/*
 * Fills the join screen's description text with the class and teacher names whenever the view
 * model publishes a description.
 */
package classroom.join

import com.belriria.student.R
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal object DescriptionSubscription {
    suspend fun collect(fragment: ClassroomJoinFragment) {
        // filterNotNull drops the initial or cleared null, so the text keeps its previous content
        // instead of being blanked; collect suspends until the collecting coroutine ends.
        fragment.viewModel.classroomDescription.filterNotNull().collect(DescriptionCollector(fragment))
    }

    private class DescriptionCollector(
        private val fragment: ClassroomJoinFragment
    ) : FlowCollector<ClassroomClassDescription> {
        override suspend fun emit(value: ClassroomClassDescription) {
            val binding = fragment.binding
            binding.description.text = fragment.getString(
                R.string.classroom_join_class_description,
                value.className,
                value.teacherName
            )
        }
    }
}
