/*
 * Error handler that returns false for any Throwable and ignores the collector.
 */
package app.billing.sales

import kotlinx.coroutines.flow.FlowCollector

class ReadNotificationErrorHandler : suspend (FlowCollector<*>, Throwable) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable): Boolean = false
}
