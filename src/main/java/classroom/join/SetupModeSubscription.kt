/*
 * Configures the join screen for how it was opened: typed entry wires the code watcher and hides
 * the deep-link panel, while deep-link entry hides the input.
 */
package classroom.join

import android.view.View
import com.belriria.student.R
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import kotlinx.coroutines.flow.FlowCollector

internal object SetupModeSubscription {
    suspend fun collect(fragment: ClassroomJoinFragment) {
        fragment.viewModel.setupMode.collect(SetupModeCollector(fragment))
    }

    private class SetupModeCollector(
        private val fragment: ClassroomJoinFragment
    ) : FlowCollector<ScreenSetupMode> {
        override suspend fun emit(value: ScreenSetupMode) {
            val binding = fragment.binding
            when (value) {
                ScreenSetupMode.DEFAULT -> {
                    binding.input.input.addTextChangedListener(ClassroomCodeWatcher(fragment))
                    binding.deepLinkInfo.root.visibility = View.GONE
                }
                ScreenSetupMode.PREFILLED_WITH_DEEPLINK -> {
                    // The class and teacher names are blanked here; DescriptionSubscription
                    // replaces this text once the view model publishes a non-null description.
                    binding.description.text = fragment.getString(
                        R.string.classroom_join_class_description,
                        "",
                        ""
                    )
                    // No watcher is attached in this mode, so typing cannot reach setClassCode;
                    // only DEFAULT wires ClassroomCodeWatcher.
                    binding.input.root.visibility = View.GONE
                }
            }
        }
    }
}
