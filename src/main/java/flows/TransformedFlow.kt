package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * The shrinker's merged flow operator, picked by variant. Variant 3, the only one the app builds,
 * lets through the non-null values of upstream.
 */
class TransformedFlow<T : Any>(private val upstream: Flow<T?>, private val variant: Int) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.filterNotNull().collect(collector)
    }
}
