/*
 * Connects the classroom join fragment to its view model's action flow. Each emitted ViewEvent
 * becomes one of three results: popping the back stack, opening a web view, or hiding the keyboard
 * for the input field.
 */
package classroom.join

import extensions.ActivityExtensions
import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import kotlinx.coroutines.flow.FlowCollector

// Collects the view model's actions and handles each one in the fragment.
internal suspend fun subscribeToActions(arg: ClassroomJoinFragment) {
    // collect suspends until the flow completes or the calling coroutine is cancelled, so callers
    // need to launch this in a scope they control.
    arg.viewModel.actions.collect(ActionCollector(arg))
}

internal class ActionCollector(
    private val arg: ClassroomJoinFragment,
) : FlowCollector<ViewEvent> {
    override suspend fun emit(value: ViewEvent) {
        // The when covers every subtype of the sealed ViewEvent, so adding a subtype requires a
        // new branch here.
        when (value) {
            ViewEvent.Close -> NavHostFragment.findNavController(arg).popBackStack()
            is ViewEvent.NavigateToWebView -> ActivityExtensions.openWebView(arg.requireActivity(), value.url, null)
            ViewEvent.HideKeyboard -> arg.keyboardManager.hideKeyboard(arg.binding.input.input)
        }
    }
}
