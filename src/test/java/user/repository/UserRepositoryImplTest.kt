/*
 * Drives UserRepositoryImpl end to end under Robolectric, against the HTTP server that
 * ApiStandIn.start() opens, an in-memory Room database and DataStore files. ProductRepository and
 * SettingsStore are proxies that fail on any call. One AppSettingsRepositoryImpl instance is
 * shared: the test expects the repository to keep the session token in its advertisingId field,
 * which the OkHttp interceptor sends as Auth-Token. The single test is a chain of steps, each
 * starting from the state the one before left, so their order matters.
 */
package user.repository

import analytics2.SettingsStore
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import api.SettingsApi
import api.UserApi
import app.billing.ProductRepository
import app.chatbot.ChatbotIdGenerator
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.settings.AppSettingsRepositoryImpl
import app.streak.prefs.StreakPrefsImpl
import apistandin.ApiStandIn
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import com.belriria.student.persistence.BelririaDatabase
import converters.UserConverters
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import locale.AppLocaleController
import locale.AppLocaleProvider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import push.PushTokenProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import usersettings.UserSettingsRepositoryImpl

/**
 * A plain android.app.Application replaces the manifest's, so Context, Room and DataStore work on
 * the JVM without the app's own startup code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserRepositoryImplTest {
    @get:Rule
    val folder = TemporaryFolder()

    // Parts the repository is handed but these paths never call.
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} called") } as T

    @Test
    fun aProviderLoginBecomesTheActiveUserAndLogoutClearsIt() = runBlocking {
        ApiStandIn.start().use { standIn ->
            val context = RuntimeEnvironment.getApplication() as Context
            val appSettings = AppSettingsRepositoryImpl(AppSettingsDataStoreFactory(AppModule()) { context }.get(), ChatbotIdGenerator())
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // OkHttp interceptors are blocking, so the suspending read goes through
                // runBlocking. A null advertisingId, before login or after logout, sends the
                // request with no Auth-Token header.
                runBlocking { appSettings.getAppSettingsFlow().first().advertisingId }?.let { request.header("Auth-Token", it) }
                chain.proceed(request.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            // Room refuses database access on the main thread, which is where Robolectric runs
            // this test, unless allowMainThreadQueries is set. The in-memory database is gone once
            // it is closed.
            val db = Room.inMemoryDatabaseBuilder(context, BelririaDatabase::class.java)
                .addTypeConverter(UserConverters()).allowMainThreadQueries().build()
            val userSettings = UserSettingsRepositoryImpl(
                PreferenceDataStoreFactory.create { File(folder.root, "user_settings.preferences_pb") },
                retrofit.create(SettingsApi::class.java)
            )
            // Records what the repository does with the push token: logout is expected to call
            // deleteFcmToken, which sets token to null.
            val pushTokens = object : PushTokenProvider {
                var token: String? = "push-1"
                override suspend fun getFcmToken(): String? = token
                override suspend fun deleteFcmToken() { token = null }
            }
            // Dispatchers.Unconfined runs the locale controller's coroutines on the calling thread
            // until they first suspend, so their work happens within the test's own calls.
            val repository = UserRepositoryImpl(
                db.getUserDao(), retrofit.create(UserApi::class.java), userSettings, appSettings, pushTokens,
                AppLocaleController(CoroutineScope(Dispatchers.Unconfined), db.getUserDao(), AppLocaleProvider(context), "en"),
                unused<ProductRepository>(), unused<SettingsStore>(), StreakPrefsImpl(context)
            )

            val user = repository.updateProfile(
                false, null, "Ann Smith", AuthenticationProvider.GOOGLE, "google-1", "access",
                true, true, false, true, null, null, null
            ).first()
            assertEquals(100L, user.clientId)
            assertEquals(user, repository.getCachedUser())
            assertTrue(repository.getCachedUser().isTacAccepted)
            assertEquals("push-1", appSettings.getPushTokenFlow().first())
            // Not Pro, so restoring a purchase is offered.
            assertTrue(repository.getSettings().first())

            // The name is typed with two spaces but expected back, and in the cache, with one, so
            // it is collapsed on its way through.
            assertEquals("Ann Smith", repository.updateName("Ann  Smith").first().fullName)
            assertEquals("Ann Smith", repository.getCachedUser().fullName)

            // A Flow does nothing until it is collected; collect() runs the update to its end and
            // drops the values.
            repository.updateLevel(3).collect()
            assertEquals(3, repository.getCachedUser().userLevel)

            // Logging in with the same account again brings back the same server user.
            repository.logout().collect()
            assertNull(repository.getLearningResults(100L).first())
            assertNull(pushTokens.token)
            assertNull(appSettings.getAppSettingsFlow().first().advertisingId)
            // No name is given this time: the same provider account id "google-1" is enough to get
            // the first user's id back.
            val again = repository.updateProfile(
                false, null, null, AuthenticationProvider.GOOGLE, "google-1", "access",
                true, true, false, true, null, null, null
            ).first()
            assertEquals(user.id, again.id)

            // A zero-password login: start it for an address, then poll with the token it gave.
            repository.logout().collect()
            val pollToken = repository.checkEmailExists("bea@example.com").first()
            // The token from checkEmailExists is exchanged for an access token. That token is
            // expected to land in advertisingId, which the interceptor then sends.
            val token = repository.getAccessToken(pollToken).first()
            assertEquals(token, appSettings.getAppSettingsFlow().first().advertisingId)
            assertEquals("bea@example.com", repository.getCachedUser().email)

            // Onboarding's local user: stored before any login, then filled in step by step.
            repository.logout().collect()
            repository.cacheUser(User.defaultUser())
            val source = SourceLanguage(LanguageRes.entries.first())
            repository.fetchCourses(source)
            repository.fetchLessonProgress(2)
            // Both calls are expected to write into the locally cached default user, with no login
            // behind it.
            assertEquals(source.code, repository.getCachedUser().sourceLanguage?.code)
            assertEquals(2, repository.getCachedUser().userLevel)
            db.close()
        }
    }
}
