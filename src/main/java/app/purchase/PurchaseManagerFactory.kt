/*
 * Dagger factory that builds a new PurchaseManager on each get, with the coupon API its provider
 * yields at that time.
 */
package app.purchase

import api.CouponApi
import dagger.internal.Factory
import dagger.internal.Provider
import subscription.PurchaseManager

class PurchaseManagerFactory(
    private val couponApiProvider: Provider<CouponApi>
) : Factory<PurchaseManager> {
    override fun get(): PurchaseManager = PurchaseManager(couponApiProvider.get())
}
