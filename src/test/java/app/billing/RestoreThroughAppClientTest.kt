package app.billing

import android.app.Activity
import android.content.Context
import api.UserApi
import api.request.LoginRequest
import apistandin.ApiStandIn
import app.chatbot.id.ChatbotIdGeneratorFactory
import app.di.AppDatabaseFactory
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.di.AppVersionNameProvider
import app.di.AppVersionProvider
import app.di.ApiV2BaseUrlProvider
import app.di.ChatbotRetrofitFactory
import app.di.DatabaseModule
import app.di.DeviceNameProvider
import app.di.FlavorProvider
import app.di.GsonInterceptorHttpClientFactory
import app.di.HttpClientFactory
import app.di.InterceptorProvider
import app.di.LocalIpAddressProvider
import app.di.LoggingInterceptorProvider
import app.di.NetworkModule
import app.di.PackageNameProvider
import app.di.PowerSaveModeFactory
import app.di.RetrofitFactory
import app.di.SpeechConfigProvider
import app.di.SqliteHelperProvider
import app.di.SubscriptionApiFactory
import app.di.UserApiFactory
import app.di.UserDaoFactory
import app.format.PriceFormatter
import app.settings.SettingsRepositoryFactory
import billingstandin.StandInBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.network.error.BelririaApiError
import com.belriria.student.persistence.BelririaDatabase
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import data.user.UserDao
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
import retrofit2.Retrofit

/**
 * Restore and verification through the app's own API client (as the DI root wires it) against the
 * API stand-in and the unpaid store: the server's refusals reach the view models as
 * BelririaApiError, 625 for "nothing to restore".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestoreThroughAppClientTest {
    private val standIn = ApiStandIn.start()
    private lateinit var database: dagger.internal.Provider<BelririaDatabase>

    @After
    fun stop() {
        database.get().close()
        standIn.close()
        StandInBillingClient.reset()
        System.clearProperty("belriria.api.url")
    }

    private fun repository(): ProductRepositoryImpl {
        System.setProperty("belriria.api.url", standIn.baseUrl())
        val application = RuntimeEnvironment.getApplication()
        val context = InstanceFactory.create<Context>(application)
        val gson = DoubleCheck.provider<Gson>(HttpClientFactory(NetworkModule()))
        database = DoubleCheck.provider<BelririaDatabase>(
            AppDatabaseFactory(DatabaseModule(), context, SqliteHelperProvider(DatabaseModule(), gson))
        )
        val userDao = DoubleCheck.provider<UserDao>(UserDaoFactory(DatabaseModule(), database))
        val settings = SettingsRepositoryFactory(
            DoubleCheck.provider<androidx.datastore.core.DataStore<app.datastore.AppSettings>>(AppSettingsDataStoreFactory(AppModule(), context)),
            ChatbotIdGeneratorFactory.InstanceHolder.INSTANCE
        )
        val headers = ChatbotRetrofitFactory(
            NetworkModule(), DeviceNameProvider(AppModule()), AppVersionNameProvider(AppModule()),
            LocalIpAddressProvider(NetworkModule()), PackageNameProvider(AppModule(), context),
            AppVersionProvider(AppModule()), PowerSaveModeFactory(AppModule(), context), userDao, settings
        )
        val logging = LoggingInterceptorProvider(NetworkModule(), SpeechConfigProvider(NetworkModule(), FlavorProvider(AppModule())))
        val client = GsonInterceptorHttpClientFactory(NetworkModule(), gson, InterceptorProvider(NetworkModule()), logging, headers)
        val retrofit = DoubleCheck.provider<Retrofit>(RetrofitFactory(NetworkModule(), gson, ApiV2BaseUrlProvider(NetworkModule()), client))
        val userApi: UserApi = UserApiFactory(NetworkModule(), retrofit).get()
        runBlocking {
            settings.get().setSystemLanguage(LanguageRes.EN)
            val auth = userApi.login(LoginRequest("ada@example.com", null, "Pixel"), true)
            settings.get().setAdvertisingId(auth.token)
        }
        return ProductRepositoryFactory(
            SubscriptionApiFactory(NetworkModule(), retrofit),
            { PlayStoreBillingClient(application) },
            { PriceFormatter(Locale.US) }
        ).get() as ProductRepositoryImpl
    }

    @Test
    fun restoringWithAnUnpaidStoreEndsInTheServers625() {
        val repository = repository()
        try {
            runBlocking { repository.restorePurchases().first() }
            fail("nothing to restore")
        } catch (e: BelririaApiError) {
            assertEquals(625, e.code)
        }
        assertEquals("POST /1/subscriptions/playstore_restore_purchase", standIn.calls().last())
    }

    @Test
    fun aPurchaseTheServerCannotVerifyIsRefused() {
        val repository = repository()
        runBlocking { repository.getProducts().first() }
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
        val details = runBlocking { repository.purchaseProduct(activity, "playstore_01_1_s_001_dif").first() }
        try {
            runBlocking { repository.verifyPurchase(details) }
            fail("the server refuses")
        } catch (e: BelririaApiError) {
            assertEquals(626, e.code)
        }
    }
}
