/*
 * Builds ProductRepositoryImpl through its generated factory on top of AppApiClient's Retrofit,
 * then drives restore and verification against ApiStandIn. Each test creates its own client
 * through repository(), which records the database provider so the teardown can close it. The
 * teardown also stops the server, resets StandInBillingClient and clears the base URL property
 * that AppApiClient set.
 */
package app.billing

import android.app.Activity
import apistandin.ApiStandIn
import app.di.NetworkModule
import app.di.SubscriptionApiFactory
import app.format.PriceFormatter
import billingstandin.StandInBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import com.belriria.student.network.error.BelririaApiError
import com.belriria.student.persistence.BelririaDatabase
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Restore and verification through the app's own API client (as the DI root wires it) against the
 * API stand-in and the unpaid store: the server's refusals reach the view models as
 * BelririaApiError, 625 for "nothing to restore".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestoreThroughAppClientTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own server.
     */
    private val standIn = ApiStandIn.start()
    /**
     * Assigned only inside repository(), so every test must call it before stop() reads this.
     */
    private lateinit var database: dagger.internal.Provider<BelririaDatabase>

    @After
    fun stop() {
        database.get().close()
        standIn.close()
        StandInBillingClient.reset()
        System.clearProperty("belriria.api.url")
    }

    private fun repository(): ProductRepositoryImpl {
        // also captures the database provider from the same client before its Retrofit is used.
        val retrofit = AppApiClient(standIn).also { database = it.database }.retrofit
        // The billing client and formatter are passed as lambdas used as providers; each call
        // constructs a new instance.
        return ProductRepositoryFactory(
            SubscriptionApiFactory(NetworkModule(), retrofit),
            { PlayStoreBillingClient(RuntimeEnvironment.getApplication()) },
            { PriceFormatter(Locale.US) }
        ).get() as ProductRepositoryImpl
    }

    @Test
    fun restoringWithAnUnpaidStoreEndsInTheServers625() {
        val repository = repository()
        try {
            // runBlocking sits inside the try, so the error thrown in the coroutine reaches the
            // catch.
            runBlocking { repository.restorePurchases().first() }
            fail("nothing to restore")
        } catch (e: BelririaApiError) {
            assertEquals(625, e.code)
        }
        // The restore request must be the last call the server recorded.
        assertEquals("POST /1/subscriptions/playstore_restore_purchase", standIn.calls().last())
    }

    @Test
    fun aPurchaseTheServerCannotVerifyIsRefused() {
        val repository = repository()
        runBlocking { repository.getProducts().first() }
        // Queued before the purchase, so the store answers the launched flow with this product.
        StandInBillingClient.answerPurchasesWith(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(
                Purchase(
                    """{"orderId":"GPA.2","packageName":"com.belriria.student","productId":"playstore_01_1_s_001_dif",""" +
                        """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token-2","acknowledged":false}""",
                    "signature"
                )
            )
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This product id differs from the annual one; the server refuses to verify it with 626.
        val details = runBlocking { repository.purchaseProduct(activity, "playstore_01_1_s_001_dif").first() }
        try {
            runBlocking { repository.verifyPurchase(details) }
            fail("the server refuses")
        } catch (e: BelririaApiError) {
            assertEquals(626, e.code)
        }
    }
}
