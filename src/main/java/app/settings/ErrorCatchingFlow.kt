package app.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Hands each value of upstream to action and passes it on; an error of upstream ends the flow
 * quietly instead of reaching the collector's scope.
 */
class ErrorCatchingFlow<T>(
    private val upstream: Flow<T>,
    private val action: (T) -> Unit,
    private val kind: Int,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.catch { }.collect { value ->
            action(value)
            collector.emit(value)
        }
    }
}
