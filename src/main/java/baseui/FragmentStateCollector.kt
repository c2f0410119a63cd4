package baseui

import app.base.BaseActivity
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.network.error.showError
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the fragment's network errors in the host's error dialog, as BaseActivity does for its own.
 */
class FragmentStateCollector(
    private val fragment: BaseFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.networkErrors().collect { error ->
            fragment.navigator.handleError(error)
            fragment.requireActivity().showError(error)
        }
    }
}
