/*
 * Mirrors the view model's classroom lookup result onto the join screen's input and help panels.
 * collect suspends for as long as the flow is collected, and each state rewrites all four views,
 * so nothing from an earlier state is left behind by the next one.
 */
package classroom.join

import android.view.View
import com.belriria.student.R
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import kotlinx.coroutines.flow.FlowCollector
import state.ClassroomState

internal object ClassResultSubscription {
    suspend fun collect(fragment: ClassroomJoinFragment) {
        fragment.viewModel.classResult.collect(ClassResultCollector(fragment))
    }

    private class ClassResultCollector(
        private val fragment: ClassroomJoinFragment
    ) : FlowCollector<ClassroomState?> {
        override suspend fun emit(result: ClassroomState?) {
            val binding = fragment.binding
            // Only NotFound shows the invalid-code error; null (no lookup yet) and Found both
            // clear it.
            binding.input.error =
                if (result is ClassroomState.NotFound) {
                    fragment.getString(R.string.classroom_join_error_invalid_code)
                } else {
                    null
                }
            // The help for a code that is not valid shows in place of the help for finding one.
            binding.noCodeLayout.root.visibility = if (result is ClassroomState.NotFound) View.GONE else View.VISIBLE
            binding.invalidCodeLayout.root.visibility = if (result is ClassroomState.NotFound) View.VISIBLE else View.GONE
            // Found yields helper text made of the label resource, a space, then the teacher name.
            binding.input.helperText =
                if (result is ClassroomState.Found) {
                    "${fragment.requireContext().getString(result.labelRes)} " +
                        result.classroom.teacher.name
                } else {
                    null
                }
        }
    }
}
