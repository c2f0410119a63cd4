/*
 * Checks that subscribing to EventBus with a type parameter delivers only events of that type,
 * dropping a StreakWidgetChanged emitted alongside.
 */
package eventbus

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class EventBusTest {
    @Test
    fun subscriberGetsOnlyEventsOfItsType() = runBlocking {
        val bus = EventBus()
        val received = mutableListOf<ViewEvent.ClassroomEventWrapper>()
        // UNDISPATCHED runs the launch at once up to its first suspension, so the subscriber is
        // registered before the first emit.
        val job = launch(start = CoroutineStart.UNDISPATCHED) {
            bus.subscribe<ViewEvent.ClassroomEventWrapper> { received += it }
        }
        bus.emit(ViewEvent.StreakWidgetChanged)
        bus.emit(ViewEvent.ClassroomEventWrapper(7L))
        // Lets the subscriber handle the emitted events before it is cancelled.
        kotlinx.coroutines.yield()
        job.cancel()
        assertEquals(listOf(ViewEvent.ClassroomEventWrapper(7L)), received)
    }
}
