/*
 * Emits into the collector, in order, each priced list that repository.getPriceForProducts
 * produces, and suspends until that flow completes.
 */
package app.billing

import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ProductsFlatMapContinuation(private val repository: ProductRepositoryImpl) {

    suspend operator fun invoke(
        collector: FlowCollector<List<Product>>,
        products: List<Product>
    ) {
        collector.emitAll(repository.getPriceForProducts(products))
    }
}
