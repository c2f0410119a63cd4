/*
 * Dagger factory that builds a new ProductRepositoryImpl on each get from the subscription API,
 * the Play Store billing client and the price formatter.
 */
package app.billing

import api.SubscriptionApi
import app.format.PriceFormatter
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import dagger.internal.Factory
import dagger.internal.Provider

class ProductRepositoryFactory(
    private val subscriptionApiProvider: Provider<SubscriptionApi>,
    private val billingClientProvider: Provider<PlayStoreBillingClient>,
    private val priceFormatterProvider: Provider<PriceFormatter>
) : Factory<ProductRepository> {
    /**
     * The providers are passed in the order of ProductRepositoryImpl's constructor.
     */
    override fun get(): ProductRepository =
        ProductRepositoryImpl(subscriptionApiProvider.get(), billingClientProvider.get(), priceFormatterProvider.get())
}
