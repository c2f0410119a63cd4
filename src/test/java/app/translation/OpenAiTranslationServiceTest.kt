/*
 * Logs in to ApiStandIn with a raw OkHttp call and builds the app's Retrofit through
 * RetrofitFactory over a client that adds the returned token to each request. An OpenAI
 * translation service for one session then translates the same German text twice, and an English
 * text from English to English. The test expects the two German results to be equal and the
 * same-language text to come back unchanged. The server must record only one translate request
 * across all three calls.
 */
package app.translation

import apistandin.ApiStandIn
import app.chatbot.ChatbotLoadingState
import app.di.NetworkModule
import app.di.RetrofitFactory
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test

class OpenAiTranslationServiceTest {

    @Test
    fun aBotMessageIsTranslatedOnceAndThenServedFromTheCache() {
        ApiStandIn.start().use { api ->
            val http = OkHttpClient()
            // The login body is an empty JSON object, and only the reply's token field is used
            // afterwards.
            val login = http.newCall(
                Request.Builder().url(api.baseUrl() + "1/users/login/").post("{}".toRequestBody("application/json".toMediaType())).build()
            ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
            // Every request from this client carries the token as the Auth-Token header. The other
            // requests are made without it.
            val authorized = http.newBuilder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Auth-Token", login["token"].asString).build())
            }.build()
            val retrofit = RetrofitFactory(NetworkModule(), { Gson() }, { api.baseUrl() }, { authorized }).get()
            val service = TranslationServiceFactoryImpl(retrofit.create(OpenAiTranslationApi::class.java))
                .create(AiProvider.OPEN_AI, "session-1")

            val first = runBlocking { service.translate("Hallo, ich bin gut!", "de", "en").first() }
            // This repeat must be served from the service's cache, because the server's count of
            // translate POSTs stays at one.
            val again = runBlocking { service.translate("Hallo, ich bin gut!", "de", "en").first() }
            // Source and target are both en, and the count of one shows that this call also sends
            // no request.
            val same = runBlocking { service.translate("Hello", "en", "en").first() }

            assertEquals(ChatbotLoadingState("Hallo, ich bin gut!", "hello, I bin good!", false), first)
            assertEquals(first, again)
            assertEquals(ChatbotLoadingState("Hello", "Hello", false), same)
            assertEquals(1, api.calls().count { it == "POST /2/chatbots/translate_message" })
        }
    }
}
