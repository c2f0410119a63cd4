package classroom.join

import state.ClassroomState
import androidx.lifecycle.viewModelScope
import eventbus.ViewEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun ClassroomJoinViewModelImpl.refreshUser() {
    userRepository.observeCourses()
        .catchErrors {
            onError { refreshUserErrorHandler(it); false }
        }
        .collectLatest {
            // collectLatest cancels this block when a newer course list arrives. Only a Found
            // class result publishes and closes; any other state waits for the next emission.
            when (val classResultState = classroomClassResultState.first()) {
                is ClassroomState.Found -> {
                    eventBus.emit(ViewEvent.ClassResult(classResultState.classroom))
                    actions.send(classroom.join.ViewEvent.Close)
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
