package classroom.join

import app.classroom.ClassroomState
import androidx.lifecycle.viewModelScope
import eventbus.ViewEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun ClassroomJoinViewModelImpl.refreshUser() {
    userRepository.observeCourses()
        .catchErrors(
            onError(::refreshUserErrorHandler)
        )
        .collectLatest {
            // collectLatest cancels this block when a newer course list arrives. Only a Loaded
            // class result publishes and closes; any other state waits for the next emission.
            when (val classResultState = _classResult.first()) {
                is ClassroomState.Loaded -> {
                    eventBus.emit(ViewEvent.ClassResult(classResultState.value))
                    actionChannel.send(ClassroomJoinAction.Close)
                }

                else -> Unit
            }
        }
}

private fun ClassroomJoinViewModelImpl.refreshUserErrorHandler(it: Throwable) {
    // Start the refresh again after a failure
    viewModelScope.launch {
        // Restarts immediately, with no delay or retry limit.
        refreshUser()
    }
}
