package app.dashboard.engagement

import com.belriria.student.model.notification.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * How often a notification from the list is shown: as long as the server lists it, or only until
 * it has been seen.
 */
sealed class NotificationHandling {
    data object Infinite : NotificationHandling()
    data object ShowOnce : NotificationHandling()
}

/**
 * The notification list carries no handling of its own: the server drops a notification from the
 * list once it is marked read, so each is shown while it is listed.
 */
val Notification.handling: NotificationHandling
    get() = NotificationHandling.Infinite

/** The items of each emitted list, one by one, that pass the predicate. */
fun <T> Flow<List<T>>.filterBy(predicate: suspend (T) -> Boolean): Flow<T> = flow {
    collect { items ->
        items.forEach { if (predicate(it)) emit(it) }
    }
}
