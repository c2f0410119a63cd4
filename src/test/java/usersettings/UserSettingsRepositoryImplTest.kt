/*
 * Logs in through UserApi, then checks that UserSettingsRepositoryImpl writes consent flags both
 * locally and to the server. A second repository on its own empty DataStore file reads them back
 * only after refresh(). The interceptor reads token on each request, so the login goes out without
 * Auth-Token and later calls carry it.
 */
package usersettings

import api.SettingsApi
import api.UserApi
import api.request.LoginRequest
import apistandin.ApiStandIn
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.rules.TemporaryFolder
import java.io.File
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserSettingsRepositoryImplTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each name gets its own file, so stores "a" and "b" share nothing locally.
     */
    private fun dataStore(name: String) =
        PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") }

    @Test
    fun flagsAreSentToTheServerAndReadBack() = runBlocking {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("Auth-Token", it) }
                chain.proceed(request.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            token = retrofit.create(UserApi::class.java).login(LoginRequest(email = "ann@example.com", deviceName = "robolectric"), true).token

            val repository = UserSettingsRepositoryImpl(dataStore("a"), retrofit.create(SettingsApi::class.java))
            // Nothing is stored yet, so settings are null and observeConsent falls back to the
            // default passed in.
            assertNull(repository.observeSettings().first())
            assertEquals(true, repository.observeConsent(ConsentType.STREAK_INTRO_SHOWN, true).first())

            repository.update(mapOf(ConsentType.STREAK_INTRO_SHOWN to false, ConsentType.MARKETING_CONSENT_ACCEPTED to true)).collect()
            assertEquals(false, repository.observeConsent(ConsentType.STREAK_INTRO_SHOWN, true).first())

            // Store "b" is empty, so the true read after refresh() can only have come from the
            // server, overriding the default false.
            val other = UserSettingsRepositoryImpl(dataStore("b"), retrofit.create(SettingsApi::class.java))
            other.refresh()
            assertEquals(true, other.observeConsent(ConsentType.MARKETING_CONSENT_ACCEPTED, false).first())
            // Clearing empties the local store, so settings read null again.
            other.clearSettings()
            assertNull(other.observeSettings().first())
        }
    }
}
