/*
 * Turns each map of store ids to price info into a repriced copy of the fixed product list and
 * emits that copy downstream. Each product takes the micros and formatted price of its own store
 * id, and its related full-price and cheapest ids add formatted prices only when they are set and
 * present in the map.
 */
package app.billing

import app.billing.price.PriceInfo
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.FlowCollector

internal class ProductPriceCollector(
    private val downstream: FlowCollector<List<Product>>,
    private val products: List<Product>,
    private val controller: ProductRepositoryImpl
) : FlowCollector<Map<String, PriceInfo>> {

    override suspend fun emit(value: Map<String, PriceInfo>) {
        // If a product's storeId is absent from the map, the !! throws NullPointerException and
        // ends the collection.
        val updated = products.map { product ->
            val price = value[product.storeId]!!
            product.copy(
                microPrice = price.priceMicros,
                localizedPrice = controller.formatPrice(price),
                fullPriceLocalizedPrice = product.relatedFullPriceProductId
                    ?.let(value::get)
                    ?.let(controller::formatPrice),
                cheapestPriceLocalizedPrice = product.relatedCheapestProductId
                    ?.let { relatedId -> value[relatedId] }
                    ?.let(controller::formatPrice),
            )
        }
        downstream.emit(updated)
    }
}
