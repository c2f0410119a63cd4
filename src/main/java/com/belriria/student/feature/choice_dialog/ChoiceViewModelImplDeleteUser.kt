/*
 * Sends the account deletion request through the view model's loadWithCallbacks and shows the
 * primary button as loading while it runs. Each emitted result stops the timers and sends a Logout
 * action.
 */
package com.belriria.student.feature.choice_dialog

import androidx.lifecycle.viewModelScope
import app.choicedialog.LoadingState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ChoiceViewModelImplDeleteUser(
    private val viewModel: ChoiceViewModelImpl
) {
    suspend operator fun invoke() {
        viewModel.loadWithCallbacks(
            viewModel.userRepository
                .deleteAccount()
                .onStart {
                    viewModel.loadingState.value = LoadingState.PRIMARY_BUTTON_LOADING
                },
            {
                // Retries the whole request on failure
                { _: Throwable ->
                    viewModel.viewModelScope.launch {
                        // The retry starts a new coroutine that runs this whole invoke again, so
                        // onStart sets the loading state once more.
                        invoke()
                    }
                }
            }
        )
            .onCompletion {
                // onCompletion runs on success, error or cancellation, so the button stops loading
                // however the request ends.
                viewModel.loadingState.value = LoadingState.NOT_LOADING
            }
            .collectLatest {
                viewModel.cancelTimers()
                viewModel.actionsFlow.send(DialogAction.Logout)
            }
    }
}
