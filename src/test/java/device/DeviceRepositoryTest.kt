/*
 * Logs a user in on an ApiStandIn server, then registers two push tokens through DeviceRepository.
 * It checks that the last token is stored in app settings and saved on the server's user, together
 * with the device name. The interceptor reads the token variable per request, so login goes out
 * without the Auth-Token header and every later call carries it.
 */
package device

import android.content.Context
import api.DeviceApi
import api.UserApi
import api.request.LoginRequest
import app.chatbot.ChatbotIdGenerator
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.settings.AppSettingsRepositoryImpl
import apistandin.ApiStandIn
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceRepositoryTest {

    @Test
    fun theNewPushTokenIsRegisteredAndKept() = runBlocking {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            // Reads token when each request is made, not when the client is built, so setting it
            // after login affects later calls.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("Auth-Token", it) }
                chain.proceed(request.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            // The login response's token becomes the header value for every following request.
            token = retrofit.create(UserApi::class.java).login(LoginRequest(email = "ann@example.com"), true).token

            val settings = AppSettingsRepositoryImpl(
                AppSettingsDataStoreFactory(AppModule()) { RuntimeEnvironment.getApplication() as Context }.get(),
                ChatbotIdGenerator()
            )
            // The device name given here is what the server is expected to save for the user.
            val repository = DeviceRepository(settings, retrofit.create(DeviceApi::class.java), "robolectric")
            // Collecting runs each registration to its end before the next starts; the second
            // token overwrites the first.
            repository.registerDevice("push-1").collect()
            repository.registerDevice("push-2").collect()

            assertEquals("push-2", settings.getPushTokenFlow().first())
            // single() also checks that registering twice did not create a second user.
            val user = standIn.users().single()
            assertEquals("push-2", user.get("device_token").asString)
            assertEquals("robolectric", user.get("device_name").asString)
        }
    }
}
