package baseui

import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the sheet's network errors in the host's error dialog.
 */
class BottomSheetStateCollector(
    private val fragment: BaseBottomSheetDialogFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FragmentStateCollector.showNetworkErrors(fragment.viewModel, fragment.navigator) { fragment.requireActivity() }
    }
}
