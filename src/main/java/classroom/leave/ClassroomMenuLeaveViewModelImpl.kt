/*
 * Runs the leave-classroom request for the class id given through setClassId. The cached user's id
 * is sent to the classroom repository, and once that call emits, the flow switches to observing
 * the user's courses, and each emission sends Close. A progress flag ignores repeat taps and is
 * cleared in onCompletion, after errors too. Three not-found API error types send Close directly,
 * while other errors are left to the shared catchErrors handling, whose retry calls the yes
 * handler again.
 */
package classroom.leave

import events.ActionChannels
import app.base.BaseViewModel
import crash.CrashReporter
import androidx.lifecycle.viewModelScope
import classroom.ClassroomRepository
import com.belriria.student.network.error.ClassroomApiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import user.repository.UserRepository

class ClassroomMenuLeaveViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val classroomRepository: ClassroomRepository,
) : BaseViewModel(crashlytics, userRepository), ClassroomMenuLeaveViewModel {

    override val actions = ActionChannels.create<LeaveAction>(this)
    /**
     * Null until setClassId runs, and onYesButtonClicked suspends on this until a non-null id
     * arrives.
     */
    private val _classId: MutableStateFlow<String?> = MutableStateFlow(null)
    private val _isLeaveInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isLeaveInProgress: StateFlow<Boolean> = _isLeaveInProgress.asStateFlow()


    override fun setClassId(classId: String) {
        _classId.value = classId
    }

    override fun onDismissClicked() {
        actions.send(LeaveAction.DismissDialog)
    }

    override fun onYesButtonClicked() {
        // Ignores taps while a leave request is still running.
        if (isLeaveInProgress.value) {
            return
        }

        viewModelScope.launch {
            _isLeaveInProgress.value = true
            // Waits for a class id if none is set yet and takes only the first, so later
            // setClassId calls don't change a running request.
            _classId.filterNotNull().first().let { classId ->
                val userId: Long = userRepository.getCachedUser().id
                classroomRepository
                    .leaveClassroom(classroomId = classId, studentId = userId)
                    .flatMapLatest {
                        // flatMapLatest cancels the previous course observation whenever the leave
                        // call emits again.
                        userRepository.observeCourses()
                    }
                    .catchErrors {
                        onError { throwable ->
                            // false when the error is handled here by closing the sheet
                            var process = true
                            // Only these three not-found types close the sheet here, and any other
                            // error type or other throwable keeps process true.
                            if (
                                throwable is ClassroomApiError &&
                                throwable.type in listOf(
                                ClassroomApiError.ClassroomErrorType.CLASS_NOT_FOUND,
                                ClassroomApiError.ClassroomErrorType.STUDENT_NOT_FOUND,
                                ClassroomApiError.ClassroomErrorType.STUDENT_NOT_FOUND_IN_CLASS,
                            )) {
                                actions.send(LeaveAction.Close)
                                process = false
                            }
                            process
                        }
                        onRetry {
                            // Restarts the whole leave through onYesButtonClicked, so its
                            // in-progress check applies to the retry as well.
                            onYesButtonClicked()
                        }
                    }
                    .onCompletion {
                        // The in-progress flag is reset when the leave ends, after an error too.
                        _isLeaveInProgress.value = false
                    }
                    .collect {
                        // Sent for each emission of the course stream, so the first course update
                        // after leaving closes the sheet.
                        actions.send(LeaveAction.Close)
                    }
            }
        }
    }
}
