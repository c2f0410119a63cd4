/*
 * Pairs an event's KClass with an optional key of any type.
 */
package analytics2

import kotlin.reflect.KClass

data class PendingEventParams<T : AnalyticsEvent>(
    val typeClass: KClass<T>,
    val key: Any?
)
