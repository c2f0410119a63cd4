/*
 * Collects a view model's network errors, giving each first to the navigator's handleError and
 * then to the host activity's showError. showNetworkErrors is shared with the bottom sheet
 * collector.
 */
package baseui

import analytics2.ErrorHandler
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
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
        showNetworkErrors(fragment.viewModel, fragment.navigator) { fragment.requireActivity() }
    }

    companion object {
        /**
         * host is a function, so requireActivity runs once per error as it arrives, not once when
         * collection starts.
         */
        suspend fun showNetworkErrors(viewModel: BaseView, navigator: ErrorHandler, host: () -> FragmentActivity) {
            viewModel.networkErrors().collect { error ->
                navigator.handleError(error)
                host().showError(error)
            }
        }
    }
}
