package app.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on upstream's non-null values, in order (a filterNotNull the shrinker shared between its
 * call sites; kind told them apart and changes nothing here).
 */
class BillingClientWrapper<T : Any>(
    private val upstream: Flow<T?>,
    private val kind: Int
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            if (value != null) collector.emit(value)
        }
    }
}
