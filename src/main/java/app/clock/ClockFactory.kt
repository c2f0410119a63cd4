/*
 * Dagger factory that returns a fresh SystemClock as the Clock, with one shared factory instance.
 */
package app.clock

import app.core.time.Clock
import app.core.time.SystemClock
import dagger.internal.Factory

class ClockFactory : Factory<Clock> {
    override fun get(): Clock = SystemClock()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ClockFactory()
    }
}
