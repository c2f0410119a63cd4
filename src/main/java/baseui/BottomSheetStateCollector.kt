package baseui

import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import com.belriria.student.network.error.showError
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the sheet's network errors in the host's error dialog.
 */
class BottomSheetStateCollector(
    private val fragment: BaseBottomSheetDialogFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.networkErrors().collect { error ->
            fragment.navigator.handleError(error)
            fragment.requireActivity().showError(error)
        }
    }
}
