/*
 * Collects the sheet view model's base actions while invoke runs. Each action goes to
 * FragmentEventCollector.openBaseAction, so sheets and fragments share one dispatch.
 */
package baseui

import app.base.BaseActivity
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the sheet's base actions through its host activity.
 */
class BottomSheetEventCollector(
    private val fragment: BaseBottomSheetDialogFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The host is looked up for each action, so a host that is not a BaseActivity turns the
        // action into a no-op.
        fragment.viewModel.baseActions().collect { uiAction ->
            FragmentEventCollector.openBaseAction(fragment.requireActivity() as? BaseActivity, uiAction)
        }
    }
}
