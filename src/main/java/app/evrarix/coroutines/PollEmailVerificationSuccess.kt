/*
 * Once a verified user arrives, starts device registration, cancels the polling job, then calls
 * onEmailVerified on the view model.
 */
package app.evrarix.coroutines

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import com.belriria.student.model.user.User
import kotlinx.coroutines.launch

internal class PollEmailVerificationSuccess(
    private val viewModel: EvraRixViewModelImpl,
) {
    suspend operator fun invoke(user: User) {
        // Launched in viewModelScope, registration is not a child of this coroutine, so it keeps
        // running after the polling job is cancelled.
        viewModel.viewModelScope.launch { RegisterDeviceJob(viewModel).invoke() }
        viewModel.pollEmailVerificationJob?.cancel()
        viewModel.onEmailVerified()
    }
}
