/*
 * Builds the app's Retrofit and database by calling the generated Dagger factories by hand, in the
 * order the dependency graph needs, and then signs in one user. The base URL property is set
 * first, so the client points at the ApiStandIn passed in. Shared singletons are wrapped in
 * DoubleCheck, so every consumer gets one Gson, one database and one Retrofit. The settings
 * repository written during sign-in is the same one handed to the header factory that the HTTP
 * client is built with.
 */
package app.billing

import android.content.Context
import api.UserApi
import api.request.LoginRequest
import apistandin.ApiStandIn
import app.chatbot.id.ChatbotIdGeneratorFactory
import app.di.ApiV2BaseUrlProvider
import app.di.AppDatabaseFactory
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.di.AppVersionNameProvider
import app.di.AppVersionProvider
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
import app.di.UserApiFactory
import app.di.UserDaoFactory
import app.settings.SettingsRepositoryFactory
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.persistence.BelririaDatabase
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import data.user.UserDao
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * The DI root's main API client, wired as AppComponent wires it, pointed at the API stand-in and
 * signed in as a new (unpaid) user. Close database when done.
 */
class AppApiClient(standIn: ApiStandIn) {
    val database: Provider<BelririaDatabase>
    val retrofit: Provider<Retrofit>

    init {
        // Set before any provider is built. The tests clear it in their teardown, so each test's
        // client points at that test's server.
        System.setProperty("belriria.api.url", standIn.baseUrl())
        val context = InstanceFactory.create<Context>(RuntimeEnvironment.getApplication())
        // DoubleCheck memoizes the factory, so the same Gson goes to the SQLite helper, the HTTP
        // client and Retrofit.
        val gson = DoubleCheck.provider<Gson>(HttpClientFactory(NetworkModule()))
        // Exposed so callers can close it; the DAO below is built from this same provider.
        database = DoubleCheck.provider<BelririaDatabase>(
            AppDatabaseFactory(DatabaseModule(), context, SqliteHelperProvider(DatabaseModule(), gson))
        )
        val userDao = DoubleCheck.provider<UserDao>(UserDaoFactory(DatabaseModule(), database))
        // The DataStore provider is memoized, so every repository this factory returns shares one
        // store.
        val settings = SettingsRepositoryFactory(
            DoubleCheck.provider<androidx.datastore.core.DataStore<app.datastore.AppSettings>>(AppSettingsDataStoreFactory(AppModule(), context)),
            ChatbotIdGeneratorFactory.InstanceHolder.INSTANCE
        )
        // Gathers device, app version, IP, package, power-save, user and settings inputs, and is
        // handed to the HTTP client factory below.
        val headers = ChatbotRetrofitFactory(
            NetworkModule(), DeviceNameProvider(AppModule()), AppVersionNameProvider(AppModule()),
            LocalIpAddressProvider(NetworkModule()), PackageNameProvider(AppModule(), context),
            AppVersionProvider(AppModule()), PowerSaveModeFactory(AppModule(), context), userDao, settings
        )
        val logging = LoggingInterceptorProvider(NetworkModule(), SpeechConfigProvider(NetworkModule(), FlavorProvider(AppModule())))
        val client = GsonInterceptorHttpClientFactory(NetworkModule(), gson, InterceptorProvider(NetworkModule()), logging, headers)
        retrofit = DoubleCheck.provider<Retrofit>(RetrofitFactory(NetworkModule(), gson, ApiV2BaseUrlProvider(NetworkModule()), client))
        // Built once, only for the sign-in below.
        val userApi: UserApi = UserApiFactory(NetworkModule(), retrofit).get()
        // runBlocking makes construction wait until sign-in has finished, so retrofit is ready as
        // soon as the constructor returns.
        runBlocking {
            // The app stores the system language before its first call (the Accept-Languages header).
            settings.get().setSystemLanguage(LanguageRes.EN)
            val auth = userApi.login(LoginRequest("ada@example.com", null, "Pixel"), true)
            settings.get().setAdvertisingId(auth.token)
        }
    }
}
