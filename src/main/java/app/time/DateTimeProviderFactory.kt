/*
 * Supplies a new DateTimeProvider on each get(); the shared factory is kept in InstanceHolder.
 */
package app.time

import dagger.internal.Factory
import time.DateTimeProvider

class DateTimeProviderFactory : Factory<DateTimeProvider> {
    override fun get(): DateTimeProvider = DateTimeProvider()

    object InstanceHolder {
        @JvmField
        val INSTANCE = DateTimeProviderFactory()
    }
}
