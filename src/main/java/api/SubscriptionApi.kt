/*
 * Retrofit service for Play Store purchases: verifying a product, restoring an earlier purchase,
 * and listing products.
 */
package api

import api.request.PlayStoreRestoreRequest
import api.request.VerifyProductRequest
import subscription.PlayStoreVerifyResponse
import subscription.PlayStoreRestoreResponse
import subscription.ProductList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SubscriptionApi {

    @POST("1/subscriptions/verify_playstore")
    suspend fun verifyPlayStore(@Body request: VerifyProductRequest): PlayStoreVerifyResponse

    @POST("1/subscriptions/playstore_restore_purchase")
    suspend fun restorePlayStorePurchase(@Body request: PlayStoreRestoreRequest): PlayStoreRestoreResponse

    /**
     * The provider filter is fixed in the path string, so every call asks for playstore products
     * and takes no arguments.
     */
    @GET("2/subscriptions/product_list?provider=playstore")
    suspend fun getProductList(): ProductList
}
