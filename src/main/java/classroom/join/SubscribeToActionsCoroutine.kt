package classroom.join

import app.navigation.openWebView
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import kotlinx.coroutines.flow.FlowCollector

// Collects the view model's actions and handles each one in the fragment.
internal suspend fun subscribeToActions(arg: ClassroomJoinFragment) {
    // Suspends until the flow completes or the calling coroutine is cancelled. Events are handled
    // one at a time, in emission order.
    arg.viewModel.actions.collect(ActionCollector(arg))
}

internal class ActionCollector(
    private val arg: ClassroomJoinFragment,
) : FlowCollector<ViewEvent> {
    override suspend fun emit(value: ViewEvent) {
        // Exhaustive because ViewEvent is sealed. A new subclass must be handled here.
        when (value) {
            ViewEvent.Close -> O1.c_2.a(arg).p()
            is ViewEvent.NavigateToWebView -> arg.requireActivity().openWebView(value.url, null)
            ViewEvent.HideKeyboard -> arg.keyboardManager.hideKeyboard(arg.currentBinding.inputLayout.input)
        }
    }
}
