/*
 * Tests StandardChatbotSession on two paths. In the first, OutsideStandIn serves the chatbot
 * endpoints from a started ApiStandIn's chatbots. There, START_CONVERSATION and a user message go
 * over HTTP through StandardChatbotSender. In the second, tutorial commands are answered by the
 * session itself, with the chatbot's URL pointing at an address nothing in the test serves. Each
 * sendMessage returns a flow, and first() takes its first item, cast to ChatbotAnswer. Both user
 * repositories are proxies that throw for unexpected calls, so each test also shows which user
 * calls its path makes.
 */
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
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.flowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandardChatbotSessionTest {

    @Test
    fun aStandardBotStartsTheTalkAndAnswersTheUsersMessage() {
        // use closes the chatbot server when the block ends, also on a failed assertion.
        OutsideStandIn.start(ApiStandIn.start().chatbots).use { server ->
            // The standard bot's endpoint is the lesson's; here it points at the stand-in.
            val chatbot = StandardChatbot(
                1L, "Anna", "", ChatbotVoice.FEMALE, 0, "de", TargetLanguage(LanguageRes.DE, emptyList(), true),
                "A1", false, server.baseUrl() + "anna", "anna", 0L,
                listOf(ChatbotGoal(1, "introduce_yourself", "Introduce yourself", false))
            )
            // The base URL is the chatbot server's. The bot's own URL is that base plus "anna", so
            // its requests land under /anna/, as the call count at the end checks.
            val retrofit = RetrofitFactory(NetworkModule(), { Gson() }, { server.baseUrl() }, { OkHttpClient() }).get()
            // The sender talks to the server through the service that ApiServiceFactory3 creates
            // over this Retrofit.
            val sender = StandardChatbotSender(ApiServiceFactory3(NetworkModule(), { retrofit }).get())
            // Answers that go to the server never read the user.
            val users = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
                throw UnsupportedOperationException(m.name)
            } as UserRepository
            // Both messages below go through this one session, so the reply can depend on the
            // greeting's state.
            val session = StandardChatbotSession(users, sender, chatbot, ResourceProvider(RuntimeEnvironment.getApplication()))

            val greeting = runBlocking {
                // Message index 0 and the id "session-1" start the talk. A result that is not a
                // ChatbotAnswer would throw ClassCastException.
                session.sendMessage(TutorialCommand("", ChatControlAction.START_CONVERSATION), 0, "session-1").first() as ChatbotAnswer
            }
            // The server's greeting arrives split into two messages, compared by text in order.
            assertEquals(listOf("Hello, I am anna.", "What is your name?"), greeting.messages.map { it.text })
            // While these messages are typed, the session is in the bot's round.
            assertEquals(ConversationPhase.BOT_ROUND, greeting.conversationPhaseWhileTypingMessages)

            val reply = runBlocking {
                // The user's message is sent as index 1 in the same session.
                session.sendMessage(app.chatbot.ChatHelp("Ich heiße Tom", true), 1, "session-1").first() as ChatbotAnswer
            }
            // The reply carries the server's progress, the tag of each goal reached and its help
            // texts. Only the first help text is checked.
            assertEquals(25, reply.progress)
            assertEquals(listOf("introduce_yourself"), reply.reachedGoalsTags)
            assertEquals("Tell me about Tom.", reply.helpTexts.first().text)
            // The two sends together made exactly two POSTs to the bot's speech endpoint.
            assertEquals(2, server.calls().count { it == "POST /anna/WEBINTERFACE/SPEECH/api.php" })
        }
    }

    @Test
    fun theTutorialIsAnsweredLocallyStepByStepUntilTheTalkStarts() {
        // The user's source language is EN. The last assertion expects the local messages in that
        // language.
        val user = User(
            isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = false,
            isOrganizationMember = false, fullName = "Tom", isPro = false, isNeedToShowChangeNameScreen = false,
            currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
            subscriptionState = SubscriptionState(Payment(isPro = false), Promotion(isAvailable = false)),
            targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN)
        )
        // Only getLearningResults with argument 100L is answered, with the user above. Any other
        // method or argument throws UnsupportedOperationException.
        val users = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, m, args ->
            if (m.name == "getLearningResults" && args[0] == 100L) flowOf(user) else throw UnsupportedOperationException(m.name)
        } as UserRepository
        // mapIndexed numbers the goals from 1, so index 0 gives goal 1 with tag "greet" and title
        // "Goal greet".
        val goals = listOf("greet", "order", "pay").mapIndexed { i, tag -> ChatbotGoal(i + 1, tag, "Goal $tag", false) }
        // Nothing in this test listens on this address, so the tutorial answers are expected
        // without reaching a server.
        val chatbot = StandardChatbot(
            1L, "Anna", "", ChatbotVoice.FEMALE, 0, "de", TargetLanguage(LanguageRes.DE, emptyList(), true),
            "A1", false, "http://127.0.0.1:9/unused", "anna", 0L, goals
        )
        // This sender uses an ArbitraryUrlApi that Retrofit creates directly, not one built by
        // ApiServiceFactory3.
        val sender = StandardChatbotSender(
            RetrofitFactory(NetworkModule(), { Gson() }, { "http://127.0.0.1:9/" }, { OkHttpClient() }).get()
                .create(api.ArbitraryUrlApi::class.java)
        )
        val session = StandardChatbotSession(users, sender, chatbot, ResourceProvider(RuntimeEnvironment.getApplication()))

        // Each step is sent with message index 0 in the same session id.
        fun send(command: app.chatbot.ChatbotCommand) =
            runBlocking { session.sendMessage(command, 0, "session-1").first() as ChatbotAnswer }

        val first = send(TutorialCommand("", ChatControlAction.SHOW_FEATURE_TUTORIAL_FIRST_PART))
        // The single help text of each answer is itself a command, so sending it back moves the
        // tutorial one step on.
        val second = send(first.helpTexts.single())
        val goalsTutorial = send(second.helpTexts.single())

        assertEquals(ConversationPhase.TUTORIAL, first.conversationPhaseWhileTypingMessages)
        assertEquals(ChatControlAction.SHOW_FEATURE_TUTORIAL_SECOND_PART, first.helpTexts.single().action)
        // The second part of the tutorial is five messages long.
        assertEquals(5, second.messages.size)
        // The goal titles are listed in their order, joined by commas with "and" before the last.
        assertEquals("Our goals: Goal greet, Goal order and Goal pay.", goalsTutorial.messages[1].text)
        // The goals step ends the tutorial. Its help text starts the conversation.
        assertEquals(ChatControlAction.START_CONVERSATION, goalsTutorial.helpTexts.single().action)
        // Local messages are simulated and shown in the user's own language.
        assertEquals(true, goalsTutorial.messages.all { it.isSimulatedMessage && it.targetLanguage.parentLanguageRes == LanguageRes.EN })
    }
}
