package usersettings

import api.SettingsApi
import api.UserApi
import api.request.LoginRequest
import apistandin.ApiStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UserSettingsRepositoryImplTest {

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

            val repository = UserSettingsRepositoryImpl(retrofit.create(SettingsApi::class.java))
            assertNull(repository.observeSettings().first())
            assertEquals(true, repository.observeConsent(ConsentType.STREAK_INTRO_SHOWN, true).first())

            repository.updateConsents(mapOf(ConsentType.STREAK_INTRO_SHOWN to false, ConsentType.MARKETING_CONSENT_ACCEPTED to true))
            assertEquals(false, repository.observeConsent(ConsentType.STREAK_INTRO_SHOWN, true).first())

            val other = UserSettingsRepositoryImpl(retrofit.create(SettingsApi::class.java))
            other.refresh()
            assertEquals(true, other.observeConsent(ConsentType.MARKETING_CONSENT_ACCEPTED, false).first())
            other.clearSettings()
            assertNull(other.observeSettings().first())
        }
    }
}
