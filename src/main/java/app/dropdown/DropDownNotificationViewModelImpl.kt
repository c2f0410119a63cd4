/*
 * Shows a ProgressState as a drop-down notification that hides itself after a given time. Each
 * show or dismiss call cancels the pending job, sets or keeps the content in a state flow, sends a
 * Show or Hide action, then clears the content 300 ms after the Hide. Because the content is
 * cleared only after that gap, it is still present while the view handles the Hide action.
 */
package app.dropdown

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import app.notification.ProgressState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import user.repository.UserRepository

class DropDownNotificationViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository
) : BaseViewModel(crashlytics, userRepository), DropDownNotificationViewModel {
    
    private val _dropDownNotification = MutableStateFlow<ProgressState?>(null)
    override val dropDownNotification = _dropDownNotification.asStateFlow()
    
    override val dropDownNotificationActions: EventChannel<DropDownNotificationAction> =
        ActionChannels.create<DropDownNotificationAction>(this)
    
    private var notificationJob: Job? = null
    
    override fun showNotification(notification: ProgressState, durationMillis: Long) {
        // Cancelling first makes a newer notification restart the timer; without it, an older job
        // could hide or null out the new content while it is being shown.
        notificationJob?.cancel()
        notificationJob = viewModelScope.launch {
            _dropDownNotification.value = notification
            dropDownNotificationActions.send(DropDownNotificationAction.ShowDropDownNotification)
            
            // Auto-hide after duration
            kotlinx.coroutines.delay(durationMillis)
            dropDownNotificationActions.send(DropDownNotificationAction.HideDropDownNotification)
            
            // Clear notification 300 ms after hiding it
            kotlinx.coroutines.delay(300L)
            _dropDownNotification.value = null
        }
    }
    
    override fun dismissNotification() {
        // Dismissing keeps the current content and stops the auto-hide timer before hiding; for
        // example, a 3000 ms notification dismissed at 1000 ms hides at once and is cleared at
        // 1300 ms.
        notificationJob?.cancel()
        notificationJob = viewModelScope.launch {
            dropDownNotificationActions.send(DropDownNotificationAction.HideDropDownNotification)
            
            // Clear notification 300 ms after hiding it
            kotlinx.coroutines.delay(300L)
            _dropDownNotification.value = null
        }
    }
}
