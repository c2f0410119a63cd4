/*
 * Contract for a timed drop-down notification: its content is held as state, show and hide
 * commands arrive separately, three seconds by default.
 */
package app.dropdown

import app.notification.ProgressState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface DropDownNotificationViewModel {
    val dropDownNotification: StateFlow<ProgressState?>
    val dropDownNotificationActions: Flow<DropDownNotificationAction>

    fun showNotification(notification: ProgressState, durationMillis: Long = 3000L)
    fun dismissNotification()
}
