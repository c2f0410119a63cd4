/*
 * Fetches the product list from the products service and converts each entry with toProduct. It
 * then appends one Product built from the optional family entry and emits the combined list to the
 * collector exactly once.
 */
package app.billing

import app.billing.model.ProductType
import app.billing.model.toProduct
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.FlowCollector

class PurchasableProductsContinuation(private val controller: ProductRepositoryImpl) {


    suspend operator fun invoke(collector: FlowCollector<List<Product>>) {

        val productBody = controller.productsService.getProductList()
        // buildList keeps the service's order and puts the family product, if there is one, last.
        val mapped = buildList {
            addAll(productBody.products.map { it.toProduct() })
            // A null family adds nothing. Otherwise the family's fields fill Product's constructor
            // by position, with ProductType.FAMILY and fixed literals in the remaining slots.
            productBody.family?.let { family ->
                add(
                    Product(
                        "family",
                        family.id,
                        family.name,
                        family.isActive,
                        family.priceOrder,
                        "",
                        family.storeId,
                        0,
                        family.description,
                        family.isPurchasable,
                        family.isTrial,
                        ProductType.FAMILY,
                        0L,
                        "",
                        family.currency,
                        null,
                        family.localizedPrice,
                    )
                )
            }
        }

        collector.emit(mapped)
    }
}
