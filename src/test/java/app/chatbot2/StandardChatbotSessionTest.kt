package app.chatbot2

import org.robolectric.RuntimeEnvironment
import apistandin.ApiStandIn
import app.chatbot.ChatControlAction
import app.chatbot.ChatbotAnswer
import app.chatbot.ConversationPhase
import app.chatbot.TutorialCommand
import app.di.ApiServiceFactory3
import app.di.NetworkModule
import app.di.RetrofitFactory
import chat.api.StandardChatbotSender
import chatbotstandin.OutsideStandIn
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotGoal
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotVoice
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources.ResourceProvider
import user.repository.UserRepository
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandardChatbotSessionTest {

    @Test
    fun aStandardBotStartsTheTalkAndAnswersTheUsersMessage() {
        OutsideStandIn.start(ApiStandIn.start().chatbots).use { server ->
            // The standard bot's endpoint is the lesson's; here it points at the stand-in.
            val chatbot = StandardChatbot(
                1L, "Anna", "", ChatbotVoice.FEMALE, 0, "de", TargetLanguage(LanguageRes.DE, emptyList(), true),
                "A1", false, server.baseUrl() + "anna", "anna", 0L,
                listOf(ChatbotGoal(1, "introduce_yourself", "Introduce yourself", false))
            )
            val retrofit = RetrofitFactory(NetworkModule(), { Gson() }, { server.baseUrl() }, { OkHttpClient() }).get()
            val sender = StandardChatbotSender(ApiServiceFactory3(NetworkModule(), { retrofit }).get())
            // Answers that go to the server never read the user.
            val users = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
                throw UnsupportedOperationException(m.name)
            } as UserRepository
            val session = StandardChatbotSession(users, sender, chatbot, ResourceProvider(RuntimeEnvironment.getApplication()))

            val greeting = runBlocking {
                session.sendMessage(TutorialCommand("", ChatControlAction.START_CONVERSATION), 0, "session-1").first() as ChatbotAnswer
            }
            assertEquals(listOf("Hello, I am anna.", "What is your name?"), greeting.messages.map { it.text })
            assertEquals(ConversationPhase.BOT_ROUND, greeting.conversationPhaseWhileTypingMessages)

            val reply = runBlocking {
                session.sendMessage(app.chatbot.ChatHelp("Ich heiße Tom", true), 1, "session-1").first() as ChatbotAnswer
            }
            assertEquals(25, reply.progress)
            assertEquals(listOf("introduce_yourself"), reply.reachedGoalsTags)
            assertEquals("Tell me about Tom.", reply.helpTexts.first().text)
            assertEquals(2, server.calls().count { it == "POST /anna/WEBINTERFACE/SPEECH/api.php" })
        }
    }
}
