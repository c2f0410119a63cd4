/*
 * Retries the profile fetch: invoking it with any error launches a new
 * fetchUserWithLearningResults in the view model's scope and ignores the cause.
 */
package dashboard.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ErrorRetryCoroutine(
    private val viewModel: ProfileViewModel
) {
    operator fun invoke(cause: Throwable) {
        viewModel.viewModelScope.launch {
            viewModel.fetchUserWithLearningResults()
        }
    }
}
