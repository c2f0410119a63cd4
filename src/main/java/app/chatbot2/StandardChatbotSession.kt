/*
 * Session for standard chatbots. It converts `ArbitraryUrlResponse` server replies into answers
 * and builds a three-step tutorial plus goal outros locally. The tutorial is chained through
 * button actions: part one's button triggers SHOW_FEATURE_TUTORIAL_SECOND_PART, part two's
 * triggers SHOW_GOALS_TUTORIAL, and the goals step's triggers START_CONVERSATION. Each action maps
 * to its builder in `answerFactories`. The goal factories receive this session and call its
 * `createAnswer` together with the shared help-action lists.
 */
package app.chatbot2

import resources.ResourceProvider
import app.chatbot.ChatControlAction
import app.chatbot.ChatHelp
import app.chatbot.ChatbotAnswer
import app.chatbot.ConversationPhase
import app.chatbot.TutorialCommand
import app.chatbot3.ArbitraryUrlResponse
import app.lesson.MaxProgressReachedAnswerFactory
import chat.api.StandardChatbotSender
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User
import user.repository.UserRepository
import util.AnswerFactory

class StandardChatbotSession(
    userRepository: UserRepository,
    chatbotRepository: StandardChatbotSender,
    chatbot: StandardChatbot,
    resourceProvider: ResourceProvider
) : BaseChatbotSession<StandardChatbot, ArbitraryUrlResponse>(userRepository, chatbotRepository, chatbot, resourceProvider) {

    /**
     * Built during construction, before the `helpActionFor*` fields below are initialised. The
     * lambdas read those fields only when invoked, not while the map is built. SHOW_GOALS_TUTORIAL
     * ignores the progress it receives.
     */
    private val chatbotAnswerFactoryByChatControlAction: Map<ChatControlAction, AnswerFactory<User, Int, StandardChatbot, ChatbotAnswer>> = mapOf(
        ChatControlAction.GOALS_REACHED to GoalsReachedAnswerFactory(this),
        ChatControlAction.MAX_PROGRESS_REACHED to MaxProgressReachedAnswerFactory(this),
        ChatControlAction.GOALS_AND_PROGRESS_REACHED to GoalsAndProgressReachedAnswerFactory(this),
        ChatControlAction.SHOW_FEATURE_TUTORIAL_FIRST_PART to AnswerFactory { user,progress,chatbot -> createTutorialFirstPartAnswer(user,progress,chatbot) },
        ChatControlAction.SHOW_FEATURE_TUTORIAL_SECOND_PART to AnswerFactory { user,progress, chatbot -> createTutorialSecondPartAnswer(user,progress,chatbot) },
        ChatControlAction.SHOW_GOALS_TUTORIAL to AnswerFactory { user, _, chatbot -> createGoalsTutorialAnswer(user, chatbot) }

    )

    /**
     * Each tutorial step offers exactly one button, and that button's action names the next step.
     */
    private val helpActionForTutorialFirstPart = listOf(
        createMessage(R.string.tutorial_part_1_button, ChatControlAction.SHOW_FEATURE_TUTORIAL_SECOND_PART)
    )

    private val helpActionForTutorialSecondPart = listOf(
        createMessage(R.string.tutorial_part_2_button, ChatControlAction.SHOW_GOALS_TUTORIAL)
    )

    /**
     * The final tutorial button sends START_CONVERSATION, which has no entry in the factory map.
     */
    private val helpActionForGoalsTutorial = listOf(
        createMessage(R.string.tutorial_part_3_button, ChatControlAction.START_CONVERSATION)
    )

    override val answerFactories get() = chatbotAnswerFactoryByChatControlAction

    // The goals tutorial text is filled with the names of the first three goals.
    override fun getString(resId: Int) =
        when (resId) {
            // Requires `chatbot.goals` to hold at least three entries; otherwise indexing throws
            // an index-out-of-bounds exception. Only this resource receives format arguments.
            R.string.tutorial_part_3_alert_theme -> resourceProvider.getString(
                resId, chatbot.goals[0].name, chatbot.goals[1].name, chatbot.goals[2].name
            )
            else -> resourceProvider.getString(resId)
        }

    /**
     * A server reply is split into text and image messages. Help texts are trimmed, the server's
     * goal UUIDs become `reachedGoalsTags`, and the phase is BOT_ROUND rather than the TUTORIAL or
     * OUTRO phases used by local answers.
     */
    override fun createAnswerFromModel(model: ArbitraryUrlResponse) =
        ChatbotAnswer(
            messages = model.message.splitMessages(chatbot),
            progress = model.progress,
            helpTexts = model.helpActions.map { ChatHelp(it.text.trim(), it.value) },
            reachedGoalsTags = model.goalsReachedUuids,
            conversationPhaseWhileTypingMessages = ConversationPhase.BOT_ROUND
        )

    /**
     * Reading this property always throws, so callers must not request a starter message from a
     * standard session.
     */
    override val randomStarterMessage: TutorialCommand get() = throw UnsupportedOperationException("Random starter message is not supported for standard chatbot")

    /**
     * Emits four messages in fixed order with progress reset to 0. They are resolved through the
     * overridden `getString`, so the theme line receives the goal names.
     */
    fun createGoalsTutorialAnswer(user: User, chatbot: StandardChatbot) =
        createAnswer(
            messageResIds = listOf(R.string.tutorial_part_3_alert_reflection, R.string.tutorial_part_3_alert_theme, R.string.tutorial_part_3_alert_vocabulary, R.string.tutorial_part_3_alert_grammar),
            user = user,
            helpActions = helpActionForGoalsTutorial,
            progress = 0,
            conversationPhase = ConversationPhase.TUTORIAL
        )

    /**
     * The first message depends on the chatbot's parent target language. Only EN, DE, ES, FR and
     * HU have text, and any other language throws IllegalArgumentException while the answer is
     * built. Because `messages` is given, the empty `messageResIds` are ignored and these strings
     * bypass the `getString` override.
     */
    fun createTutorialFirstPartAnswer(user: User, progress: Int, chatbot: StandardChatbot) =
        createAnswer(
            messageResIds = listOf(),
            user = user,
            helpActions = helpActionForTutorialFirstPart,
            progress = progress,
            conversationPhase = ConversationPhase.TUTORIAL,
            messages = listOf(
                when (chatbot.targetLanguage.parentLanguageRes) {
                    LanguageRes.EN -> resourceProvider.getString(R.string.tutorial_part_1_text_en)
                    LanguageRes.DE -> resourceProvider.getString(R.string.tutorial_part_1_text_de)
                    LanguageRes.ES -> resourceProvider.getString(R.string.tutorial_part_1_text_es)
                    LanguageRes.FR -> resourceProvider.getString(R.string.tutorial_part_1_text_fr)
                    LanguageRes.HU -> resourceProvider.getString(R.string.tutorial_part_1_text_hu)
                    else -> throw IllegalArgumentException("There is no chatbot tutorial text for this language: ${chatbot.targetLanguage.parentLanguageRes}")
                },
                resourceProvider.getString(R.string.tutorial_part_1_text_short_memory)
            )
        )

    /**
     * Emits five messages. Only the fourth, the question, depends on the language, and it follows
     * the same five-language rule as part one.
     */
    fun createTutorialSecondPartAnswer(user: User, progress: Int, chatbot: StandardChatbot) =
        createAnswer(
            messageResIds = listOf(),
            user = user,
            helpActions = helpActionForTutorialSecondPart,
            progress = progress,
            conversationPhase = ConversationPhase.TUTORIAL,
            messages = listOf(
                resourceProvider.getString(R.string.tutorial_part_2_text_state_level),
                resourceProvider.getString(R.string.tutorial_part_2_text_state_next_level),
                resourceProvider.getString(R.string.tutorial_part_2_text_day_time),
                when (chatbot.targetLanguage.parentLanguageRes) {
                    LanguageRes.EN -> resourceProvider.getString(R.string.tutorial_part_2_text_question_en)
                    LanguageRes.DE -> resourceProvider.getString(R.string.tutorial_part_2_text_question_de)
                    LanguageRes.ES -> resourceProvider.getString(R.string.tutorial_part_2_text_question_es)
                    LanguageRes.FR -> resourceProvider.getString(R.string.tutorial_part_2_text_question_fr)
                    LanguageRes.HU -> resourceProvider.getString(R.string.tutorial_part_2_text_question_hu)
                    else -> throw IllegalArgumentException("There is no chatbot tutorial text for this language: ${chatbot.targetLanguage.parentLanguageRes}")
                },
                resourceProvider.getString(R.string.tutorial_part_2_text_chapters)
            )
        )

}
