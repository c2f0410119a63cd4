/*
 * Sets the user's current level through the repository and sends a selected or unlocked event,
 * depending on isSelected, for each value the request emits. The loading flag goes true when the
 * request starts and false when the wrapped flow completes.
 */
package com.belriria.student.feature.dashboard.level_chooser

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class UpdateUserLevel(
    private val viewModel: RendaToViewModelImpl,
    private val level: Int,
    private val isSelected: Boolean
) {

    suspend fun run() {
        viewModel.catchErrors(
            viewModel.userRepository
                .setCurrentLevel(level)
                .onStart { viewModel._isLoading.value = true }
        ) {
            // On failure, the same level and flag are handed to applyPendingLevelFlag instead.
            onError {
                viewModel.applyPendingLevelFlag(level, isSelected)
            }
        }
            .onCompletion { viewModel._isLoading.value = false }
            .collectLatest {
                viewModel.actions.send(
                    if (isSelected) {
                        RendaToEvent.LevelSelected(level)
                    } else {
                        RendaToEvent.LevelUnlocked(level)
                    }
                )
            }
    }
}
