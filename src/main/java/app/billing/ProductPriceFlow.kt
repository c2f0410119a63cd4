/*
 * A cold flow that collects the upstream price-map flow through a ProductPriceCollector on each
 * collect, so each emitted map reaches the caller as one repriced product list.
 */
package app.billing

import app.billing.price.PriceInfo
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProductPriceFlow(
    private val upstream: Flow<Map<String, PriceInfo>>,
    private val products: List<Product>,
    private val controller: ProductRepositoryImpl,
) : Flow<List<Product>> {
    override suspend fun collect(collector: FlowCollector<List<Product>>) {
        upstream.collect(ProductPriceCollector(collector, products, controller))
    }
}
