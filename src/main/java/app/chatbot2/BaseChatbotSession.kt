/*
 * Builds the answers a chatbot session shows, either by turning a typed server response into
 * messages or by assembling local messages from string resources. Subclasses supply
 * `answerFactories`, keyed by control action, and `createAnswerFromModel` for their response type.
 * `sendMessage` runs `SendChatbotMessageCoroutine` inside an `ActionFlow` to produce the answers.
 * Server and local text messages alike get a typing delay of visible length times `charDelay`,
 * never below 1000. The pre-built help-action lists supply the outro buttons that the goal answer
 * factories attach.
 */
package app.chatbot2

import resources.ResourceProvider
import flow.ActionFlow
import app.chatbot.ChatControlAction
import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand
import app.chatbot.ChatbotMessage
import app.chatbot.ConversationPhase
import app.chatbot.MessageType
import app.chatbot.OutroCommand
import app.chatbot.TutorialCommand
import app.chatbot3.ChatbotResponseModel
import chat.api.ChatbotSender
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import ui.text.removeEmojis
import user.repository.UserRepository
import util.AnswerFactory

/**
 * T is the concrete chatbot type held in `chatbot`, and V is the response model type that
 * `createAnswerFromModel` converts.
 */
abstract class BaseChatbotSession<T : Chatbot, V : ChatbotResponseModel>(
    val userRepository: UserRepository,
    internal val chatbotRepository: ChatbotSender<T>,
    internal val chatbot: T,
    internal val resourceProvider: ResourceProvider
) : ChatbotSession {

    /**
     * Outro buttons for when progress is still below the maximum: continue the conversation or
     * close it. The labels are resolved once, when the session is constructed.
     */
    val helpActionsIfProgressNotMaxedOut = listOf(
        createHelpAction(R.string.evaluation_progress_lower_than_max_level_no, ChatControlAction.CONTINUE),
        createHelpAction(R.string.cancel, ChatControlAction.CLOSE)
    )

    /**
     * Outro buttons for when progress is at the maximum: restart or close.
     */
    val helpActionsIfProgressMaxedOut = listOf(
        createHelpAction(R.string.international_course_progress_max_level_reached_yes, ChatControlAction.RESTART),
        createHelpAction(R.string.cancel, ChatControlAction.CLOSE)
    )

    /**
     * Delay added per visible character. For example, 50 characters × 28 = 1400, while 20
     * characters give 560, which the 1000 floor raises to 1000.
     */
    open val charDelay: Long get() = 28L

    /**
     * Local answer builders looked up by control action. Each one takes the user, a progress value
     * and the chatbot.
     */
    abstract val answerFactories: Map<ChatControlAction, AnswerFactory<User, Int, T, ChatbotAnswer>>

    abstract fun createAnswerFromModel(model: V): ChatbotAnswer

    /**
     * Open so that subclasses can add format arguments for particular resources. `createAnswer`
     * resolves `messageResIds` through this method, but `createHelpAction` and `createMessage`
     * call `resourceProvider` directly, so an override does not change button labels.
     */
    open fun getString(resId: Int) = resourceProvider.getString(resId)

    /**
     * Wraps a resolved label and the action that the button triggers into an `OutroCommand`.
     */
    internal fun createHelpAction(textRes: Int, action: ChatControlAction) =
        OutroCommand(resourceProvider.getString(textRes), action)

    /**
     * Resolves the resource with the spread format arguments, then pairs the resulting text with
     * the action as a `TutorialCommand`.
     */
    internal fun createMessage(msgRes: Int, action: ChatControlAction, vararg formatArgs: Any?) =
        TutorialCommand(resourceProvider.getString(msgRes, *formatArgs.map { it as Any }.toTypedArray()), action)

    // Splits a bot reply at "<br />"; parts wrapped in <url> tags become image messages.
    fun String.splitMessages(chatbot: Chatbot): List<ChatbotMessage> {
        // The reply is trimmed first and blank segments are dropped, so "Hi<br /><br />There"
        // yields two messages rather than three.
        return trim().split("<br />")
            .filter(String::isNotBlank)
            .map {
                // Any segment containing the tag becomes an image. The tags and all backslashes
                // are removed, so "<url>a\/b.png</url>" becomes the URI "a/b.png".
                if (it.contains("<url>")) {
                    val imageUri = it
                        .replace("<url>", "")
                        .replace("</url>", "")
                        .replace("\\", "").trim()
                    // Image messages carry no text and have zero delay.
                    ChatbotMessage(
                        text = null,
                        imageUri = imageUri,
                        delay = 0L,
                        avatarImageUri = chatbot.partnerImageUri,
                        targetLanguage = chatbot.targetLanguage,
                        isSimulatedMessage = false,
                        messageType = MessageType.Image
                    )
                } else {
                    // Text segments are trimmed again and keep the chatbot's target language. They
                    // are marked as not simulated, unlike the local messages built in
                    // `createAnswer`.
                    val message = it.trim()
                    ChatbotMessage(
                        text = message,
                        imageUri = null,
                        delay = (message.removeEmojis().length * charDelay).coerceAtLeast(1000L),
                        avatarImageUri = chatbot.partnerImageUri,
                        targetLanguage = chatbot.targetLanguage,
                        isSimulatedMessage = false,
                        messageType = MessageType.Text
                    )
                }
            }
    }

    /**
     * Builds a local answer. Explicit `messages` take precedence over `messageResIds`, which are
     * resolved only when `messages` is null. The answer never reports reached goals, and
     * `duration`, when given, replaces the length-based delay for every message.
     */
    internal fun createAnswer(
        messageResIds: List<Int> = emptyList(),
        user: User,
        helpActions: List<ChatbotCommand>,
        progress: Int,
        messages: List<String>? = null,
        conversationPhase: ConversationPhase,
        duration: Long? = null,
        messageType: MessageType = MessageType.Text
    ) = ChatbotAnswer(
        messages = (messages ?: messageResIds.map { getString(it) })
            .map {
                // Local messages are flagged as simulated and tagged with the user's source
                // language. `user.sourceLanguage` must be set, or `!!` throws a
                // NullPointerException.
                ChatbotMessage(
                    text = it,
                    // Without a fixed duration the typing time follows the text length.
                    delay = duration ?: (it.removeEmojis().length * charDelay).coerceAtLeast(1000L),
                    avatarImageUri = chatbot.partnerImageUri,
                    targetLanguage = TargetLanguage(user.sourceLanguage!!.languageRes, emptyList(), isEnabled = true),
                    isSimulatedMessage = true,
                    messageType = messageType
                )
            },
        progress = progress,
        helpTexts = helpActions,
        reachedGoalsTags = emptyList(),
        conversationPhaseWhileTypingMessages = conversationPhase
    )

    /**
     * The session id goes to the server as the nonce; index is the progress handed to local answers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun sendMessage(outgoingMessage: ChatbotCommand, index: Int, sessionId: String): ActionFlow<ChatbotAnswer> =
        ActionFlow {
            // The cast removes the concrete type arguments so the coroutine can accept any
            // session. `run(this)` executes it inside the flow's builder scope.
            SendChatbotMessageCoroutine(this@BaseChatbotSession as BaseChatbotSession<Chatbot, ChatbotResponseModel>, outgoingMessage, sessionId, index).run(this)
        }
}
