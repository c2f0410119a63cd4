/*
 * Sends the logout request through loadWithCallbacks, with the primary button shown as loading
 * meanwhile. On each result it cancels the view model's timers and emits Logout for the fragment
 * to handle.
 */
package com.belriria.student.feature.choice_dialog

import androidx.lifecycle.viewModelScope
import app.choicedialog.LoadingState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ChoiceViewModelImplLogout(
    private val viewModel: ChoiceViewModelImpl
) {
    suspend operator fun invoke() {
        viewModel.loadWithCallbacks(
            viewModel.userRepository
                .logout()
                .onStart {
                    viewModel.loadingState.value = LoadingState.PRIMARY_BUTTON_LOADING
                },
            {
                // Retries the whole request on failure
                { _: Throwable ->
                    viewModel.viewModelScope.launch {
                        // The failure callback relaunches the full sequence in viewModelScope, not
                        // just the request.
                        invoke()
                    }
                }
            }
        )
            .onCompletion {
                // The loading state is cleared whether the flow completes normally, fails or is
                // cancelled.
                viewModel.loadingState.value = LoadingState.NOT_LOADING
            }
            .collectLatest {
                viewModel.cancelTimers()
                viewModel.actionsFlow.send(DialogAction.Logout)
            }
    }
}
