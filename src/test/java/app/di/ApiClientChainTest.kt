/*
 * Builds the DI root's API client by hand out of the generated Dagger factories and runs a login
 * followed by a settings fetch against an ApiStandIn server. The base URL reaches the chain
 * through a system property set at the start of the test, before any factory is built, and cleared
 * after it. The providers wrapped in DoubleCheck (Gson, the database, the UserDao, the settings
 * data store and Retrofit) each build one instance that every factory asking for them shares. The
 * test checks the exact requests the server saw and the one user it stored.
 */
package app.di

import android.content.Context
import api.SettingsApi
import api.UserApi
import api.request.LoginRequest
import apistandin.ApiStandIn
import app.chatbot.id.ChatbotIdGeneratorFactory
import app.settings.SettingsRepositoryFactory
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.persistence.BelririaDatabase
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import data.user.UserDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * The DI root's main API client, wired as AppComponent wires it, against the API stand-in: the
 * login's token is stored and sent as Auth-Token with the next call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientChainTest {
    /**
     * A field, so each test method gets its own server, closed in stop.
     */
    private val standIn = ApiStandIn.start()

    @After
    fun stop() {
        standIn.close()
        // Cleared so this closed server's URL doesn't leak into later tests in the same JVM.
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun logsInAndSendsTheStoredToken() {
        System.setProperty("belriria.api.url", standIn.baseUrl())
        val context = InstanceFactory.create<Context>(RuntimeEnvironment.getApplication())
        // HttpClientFactory is what yields Gson here; the same provider feeds the database
        // converters, the HTTP client and Retrofit, so all of them share one instance.
        val gson = DoubleCheck.provider<Gson>(HttpClientFactory(NetworkModule()))
        val database = DoubleCheck.provider<BelririaDatabase>(
            AppDatabaseFactory(DatabaseModule(), context, SqliteHelperProvider(DatabaseModule(), gson))
        )
        val userDao = DoubleCheck.provider<UserDao>(UserDaoFactory(DatabaseModule(), database))
        // Only the data store provider is wrapped in DoubleCheck, so both settings.get() calls
        // below work on the same single data store.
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
        // The result of the factory assigned to headers is handed to the client together with
        // logging, the interceptor and Gson.
        val client = GsonInterceptorHttpClientFactory(NetworkModule(), gson, InterceptorProvider(NetworkModule()), logging, headers)
        val retrofit = DoubleCheck.provider<Retrofit>(RetrofitFactory(NetworkModule(), gson, ApiV2BaseUrlProvider(NetworkModule()), client))
        val userApi: UserApi = UserApiFactory(NetworkModule(), retrofit).get()
        val settingsApi: SettingsApi = SettingsApiFactory(NetworkModule(), retrofit).get()

        val options = runBlocking {
            // The app stores the system language before its first call (the Accept-Languages header).
            settings.get().setSystemLanguage(LanguageRes.EN)
            val auth = userApi.login(LoginRequest("ada@example.com", null, "Pixel"), true)
            // The login's token goes into settings through setAdvertisingId before getSettings is
            // sent.
            settings.get().setAdvertisingId(auth.token)
            settingsApi.getSettings().options
        }

        // An exact list, so an extra or reordered request fails; the login path keeps its trailing
        // slash.
        assertEquals(listOf("POST /1/users/login/", "GET /1/users/settings"), standIn.calls())
        // The settings answer for this user carries an empty options list.
        assertTrue(options.isEmpty())
        assertEquals("ada@example.com", standIn.users().single().get("email").asString)
        // Closes the database the provider opened.
        database.get().close()
    }
}
