/*
 * Passes only the first element of each emitted list upstream; first() throws on an empty list.
 */
package app.billing

import kotlinx.coroutines.flow.FlowCollector

internal class PriceMapCollector<T>(private val upstream: FlowCollector<T>) :
    FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        upstream.emit(value.first())
    }
}
