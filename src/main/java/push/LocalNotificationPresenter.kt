/*
 * Contract for showing local notifications while observing a lifecycle owner's events.
 */
package push

import androidx.lifecycle.DefaultLifecycleObserver
import com.belriria.student.model.notification.Notification

interface LocalNotificationPresenter : DefaultLifecycleObserver {
    fun showNotification(notification: Notification)
}
