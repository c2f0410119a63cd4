/*
 * Logs in to ApiStandIn with a raw OkHttp call and builds Retrofit over a client that adds the
 * token, then creates ChatbotApi through RetrofitApiServiceFactory. It sends three messages in one
 * session through AiChatbotSender: a START_CONVERSATION tutorial command followed by two help
 * messages. The test checks the progress, HTML, correction label and exercise options of the
 * answers, calls correctMessage separately, and checks the turns that the server stored for the
 * session.
 */
package chat.api

import api.ChatbotApi
import apistandin.ApiStandIn
import app.chatbot.ChatControlAction
import app.chatbot.ChatHelp
import app.chatbot.TutorialCommand
import app.chatbot3.AiChatbotAnswerDto
import app.chatbot3.CorrectMessageRequest
import app.di.NetworkModule
import app.di.RetrofitApiServiceFactory
import app.di.RetrofitFactory
import app.lesson3.AiChatbotMode
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotVoice
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AiChatbotSenderTest {

    @Test
    fun theAiBotAnswersEachMessageOfTheSessionAndCorrectsTheUsersText() {
        ApiStandIn.start().use { api ->
            val http = OkHttpClient()
            // The login body is an empty JSON object, and only the token of the reply is kept.
            val token = http.newCall(
                Request.Builder().url(api.baseUrl() + "1/users/login/").post("{}".toRequestBody("application/json".toMediaType())).build()
            ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["token"].asString }
            // Every request from this client carries the token as the Auth-Token header.
            val authorized = http.newBuilder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Auth-Token", token).build())
            }.build()
            val retrofit = RetrofitFactory(NetworkModule(), { Gson() }, { api.baseUrl() }, { authorized }).get()
            val chatbotApi: ChatbotApi = RetrofitApiServiceFactory(NetworkModule()) { retrofit }.get()
            val sender = AiChatbotSender(chatbotApi)
            // The bot uses the server's base URL, German as its target language, and the mode that
            // AiChatbotMode.fromString gives for null.
            val chatbot = AiChatbot(
                7L, api.baseUrl(), "A1", "Anna", "anna", TargetLanguage(LanguageRes.DE, emptyList(), true),
                ChatbotVoice.FEMALE, "A1", "", 0, AiChatbotMode.fromString(null)
            )

            // All three sends share one session id, so the server counts them as consecutive turns
            // of one conversation. Each answer is cast to AiChatbotAnswerDto.
            val greeting = runBlocking { sender.send(TutorialCommand("Hallo Anna!", ChatControlAction.START_CONVERSATION), "session-1", chatbot) } as AiChatbotAnswerDto
            val reply = runBlocking { sender.send(ChatHelp("ich wohne in Berlin", true), "session-1", chatbot) } as AiChatbotAnswerDto
            val third = runBlocking { sender.send(ChatHelp("Ich mag Berlin sehr", true), "session-1", chatbot) } as AiChatbotAnswerDto
            val corrected = runBlocking { chatbotApi.correctMessage(CorrectMessageRequest("ich wohne in Berlin", "session-1")) }

            // Progress grows by 25 with each turn: 25 after the greeting and 50 after the first
            // reply.
            assertEquals(25, greeting.progress)
            assertEquals(50, reply.progress)
            assertEquals("You said: ich wohne in Berlin<br />Tell me more about Berlin.", reply.messagesAsHtml)
            assertEquals(true, reply.hasCorrectionLabel)
            // The first reply has no exercise, while the third answer carries one whose option
            // labels are its first three words.
            assertNull(reply.exercise)
            assertEquals(listOf("Ich", "mag", "Berlin"), third.exercise!!.options!!.map { it.label })
            // correctMessage is called on the API directly, not through the sender, and returns
            // the sentence capitalised with a full stop.
            assertEquals("Ich wohne in Berlin.", corrected.correctedMessage)
            // The server stores each sent text in order, including the greeting command.
            assertEquals(listOf("Hallo Anna!", "ich wohne in Berlin", "Ich mag Berlin sehr"), api.chatbots.turns("session-1"))
        }
    }
}
