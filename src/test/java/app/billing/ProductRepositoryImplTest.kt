/*
 * Drives ProductRepositoryImpl with a SubscriptionApi on ApiStandIn and a PlayStoreBillingClient
 * backed by StandInBillingClient. StandInBillingClient's state is class-level, so it is reset
 * before and after each test. The tests cover the product list merged with store prices, a
 * purchase the store cancels, a restore and a verification the server refuses, and a store that
 * fails setup. Most tests then read ApiStandIn's recorded calls to prove which endpoints were or
 * were not reached.
 */
package app.billing

import android.app.Activity
import android.app.Application
import api.SubscriptionApi
import apistandin.ApiStandIn
import app.billing.model.ProductType
import app.format.PriceFormatter
import billingstandin.StandInBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import com.google.gson.JsonParser
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purchase.PurchaseDetails
import purchase.PurchaseResult
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductRepositoryImplTest {

    private lateinit var api: ApiStandIn
    private lateinit var billingClient: PlayStoreBillingClient
    private lateinit var repository: ProductRepositoryImpl

    @Before
    fun setUp() {
        // Resetting before start as well means state left by a test that failed before its
        // teardown cannot leak in.
        StandInBillingClient.reset()
        api = ApiStandIn.start()
        // Signed in as a new user through signedInRetrofit, so the account has no subscription.
        val subscriptionApi = api.signedInRetrofit().create(SubscriptionApi::class.java)
        billingClient = PlayStoreBillingClient(RuntimeEnvironment.getApplication() as Application)
        // Locale.US fixes the number format in the expected strings, such as 59.99 with a dot.
        repository = ProductRepositoryImpl(subscriptionApi, billingClient, PriceFormatter(Locale.US))
    }

    @After
    fun tearDown() {
        api.close()
        StandInBillingClient.reset()
    }

    @Test
    fun productsAreTheServersListWithTheStoresPrices() = runBlocking {
        val products = repository.getProducts().first()

        // The order is the server's list order, not sorted by price or type.
        assertEquals(listOf("annual", "monthly", "family_annual", "family"), products.map { it.key })
        val annual = products[0]
        // In micros: 59.99 × 1,000,000 = 59,990,000.
        assertEquals(59_990_000L, annual.microPrice)
        assertEquals("€59.99", annual.localizedPrice)
        assertEquals("€119.88", annual.fullPriceLocalizedPrice)
        assertEquals(ProductType.FAMILY, products[3].type)
        // The family product, fourth in the list, has its own price, equal in this data to the
        // annual card's full price.
        assertEquals("€119.88", products[3].localizedPrice)
        assertTrue(api.calls().contains("GET /2/subscriptions/product_list"))
    }

    @Test
    fun theStoreOffersNoTrialAndCancelsThePurchase() = runBlocking {
        repository.getProducts().first()
        assertFalse(repository.hasTrialPeriod("playstore_12_1_s_001"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // toList() collects until the flow completes; the cancelled purchase completes with no
        // details.
        val bought = repository.purchaseProduct(activity, "playstore_12_1_s_001").toList()

        assertEquals(emptyList<PurchaseDetails>(), bought)
        // The cancellation is reported as Failure on the separate purchase-updates flow.
        assertEquals(PurchaseResult.Failure, repository.observePurchaseUpdates().first())
        assertEquals(1, StandInBillingClient.launchedFlows())
        // The cancelled purchase never reaches the verification endpoint.
        assertFalse(api.calls().any { it.contains("verify_playstore") })
    }

    @Test
    fun restoreAsksTheServerEvenWithNoPurchasesAndGets625() = runBlocking {
        try {
            repository.restorePurchases().first()
            fail("nothing to restore")
        } catch (e: HttpException) {
            // The raw Retrofit client surfaces HttpException, so the code is read from the JSON
            // error body under error.code. Through AppApiClient the same refusal arrives as
            // BelririaApiError.
            val error = JsonParser.parseString(e.response()!!.errorBody()!!.string()).asJsonObject
            assertEquals(625, error.getAsJsonObject("error").get("code").asInt)
        }
        assertTrue(api.calls().contains("POST /1/subscriptions/playstore_restore_purchase"))
    }

    @Test
    fun aPurchaseTheTestMakesIsStillRefusedByTheServer() = runBlocking {
        repository.getProducts().first()
        // A purchase JSON in the Play format, which StandInBillingClient returns once the purchase
        // flow is launched.
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"com.belriria.student","productId":"playstore_12_1_s_001",""" +
                """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","acknowledged":false}""",
            "signature"
        )
        StandInBillingClient.answerPurchasesWith(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase)
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The details combine the purchase with the store's price: EUR and 59,990,000 micros, the
        // same as the annual price above.
        val details = repository.purchaseProduct(activity, "playstore_12_1_s_001").first()
        assertEquals("EUR", details.currency)
        assertEquals(59_990_000L, details.priceMicros)

        try {
            repository.verifyPurchase(details)
            fail("the server refuses")
        } catch (e: HttpException) {
            // A plain HTTP 400 here; through AppApiClient the same refusal surfaces as
            // BelririaApiError code 626.
            assertEquals(400, e.code())
        }
        assertTrue(api.calls().contains("POST /1/subscriptions/verify_playstore"))
    }

    @Test
    fun aStoreThatCannotBeSetUpIsReportedForTheStoreErrorSheet() = runBlocking {
        // Set before getProducts starts collecting below.
        StandInBillingClient.setSetupResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        // Collected in a separate coroutine so the test can read observeProductCount meanwhile. It
        // is cancelled afterwards, because runBlocking waits for its children.
        val pricing = launch { repository.getProducts().collect {} }

        // observeProductCount reports the store's setup response code here, not a count.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, repository.observeProductCount().first())
        pricing.cancel()
    }
}
