/*
 * Adapts the shared chatbot session to the AI chatbot. It supplies a randomly chosen,
 * language-specific starter message, a zero character delay, and local answer factories for two
 * control actions. It also maps the server's AiChatbotAnswerDto to a ChatbotAnswer.
 * SendChatbotMessageCoroutine checks answerFactories first and calls the repository and
 * createAnswerFromModel only when the action has no factory.
 */
package app.chatbot2

import app.chatbot.ChatControlAction
import app.chatbot.ChatHelp
import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotExercise
import app.chatbot.ChatbotExerciseOption
import app.chatbot.ConversationPhase
import app.chatbot.ReachedStar
import app.chatbot.TutorialCommand
import app.chatbot3.AiChatbotAnswerDto
import app.dashboard.expressionlist.ExpressionListDispatchLambda
import resources.ResourceProvider
import chat.api.AiChatbotSender
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User
import user.repository.UserRepository
import util.AnswerFactory

class AiChatbotReplyBuilder(
    userRepository: UserRepository,
    chatbotRepository: AiChatbotSender,
    chatbot: AiChatbot,
    resourceProvider: ResourceProvider
) : BaseChatbotSession<AiChatbot, AiChatbotAnswerDto>(
    userRepository,
    chatbotRepository,
    chatbot,
    resourceProvider
) {
    /**
     * This is a getter, so every read builds a new command and may pick a different text. If the
     * target language's parent resource is not one of the five listed, it throws
     * IllegalArgumentException rather than falling back to a default.
     */
    override val randomStarterMessage: TutorialCommand
        get() {
            val texts = when (chatbot.targetLanguage.parentLanguageRes) {
                LanguageRes.EN -> listOf(R.string.ai_chatbot_starter_message_1_en, R.string.ai_chatbot_starter_message_2_en, R.string.ai_chatbot_starter_message_3_en)
                LanguageRes.DE -> listOf(R.string.ai_chatbot_starter_message_1_de, R.string.ai_chatbot_starter_message_2_de, R.string.ai_chatbot_starter_message_3_de)
                LanguageRes.ES -> listOf(R.string.ai_chatbot_starter_message_1_es, R.string.ai_chatbot_starter_message_2_es, R.string.ai_chatbot_starter_message_3_es)
                LanguageRes.FR -> listOf(R.string.ai_chatbot_starter_message_1_fr, R.string.ai_chatbot_starter_message_2_fr, R.string.ai_chatbot_starter_message_3_fr)
                LanguageRes.HU -> listOf(R.string.ai_chatbot_starter_message_1_hu, R.string.ai_chatbot_starter_message_2_hu, R.string.ai_chatbot_starter_message_3_hu)
                else -> throw IllegalArgumentException("There is no ai chatbot starter text for this language: ${chatbot.targetLanguage.parentLanguageRes}")
            }
            // Each language list has three entries, so the index is 0, 1 or 2 with equal chance.
            // For example, index 2 yields the third text with no format arguments.
            val rndIndex = texts.indices.random()
            // The chatbot's name is passed as a format argument only for the first starter text.
            val formatArgs = if (rndIndex == 0) arrayOf(chatbot.name as Any) else emptyArray<Any>()
            return TutorialCommand(
                resourceProvider.getString(texts[rndIndex], *formatArgs),
                ChatControlAction.START_CONVERSATION,
                isTranslatable = false
            )
        }

    /**
     * The map is keyed by control action. An action found here is answered locally from the user's
     * learning results instead of being sent to the repository. The first entry is an unchecked
     * cast to the factory type.
     */
    override val answerFactories: Map<ChatControlAction, AnswerFactory<User, Int, AiChatbot, ChatbotAnswer>> = mapOf(
            ChatControlAction.AI_MAX_PROGRESS_REACHED to ExpressionListDispatchLambda(this, 1) as AnswerFactory<User, Int, AiChatbot, ChatbotAnswer>,
            ChatControlAction.SHOW_SITUATION_SUMMARY to SituationSummaryAnswer(chatbot, this)
        )

    override val charDelay: Long
        get() = 0L

    /**
     * Copies the server model field by field into a ChatbotAnswer, wrapping nested DTOs in app
     * types and keeping null for an absent star or exercise.
     */
    override fun createAnswerFromModel(model: AiChatbotAnswerDto): ChatbotAnswer {
        val progress = model.progress
        val messages = model.messagesAsHtml.splitMessages(chatbot)
        // Each help text is trimmed of surrounding whitespace, and its clickable flag is kept as
        // is.
        val help = model.helpTexts.map { ChatHelp(it.text.trim().toString(), it.isClickable) }
        val reachedStar = model.earnedStar.let {
            if (it == null) {
                null
            } else {
                ReachedStar(it.star, it.title, it.description)
            }
        }
        // A null options list stays null; otherwise the labels are copied into a new ArrayList in
        // server order.
        val exercise = model.exercise?.let { exercise ->
            ChatbotExercise(
                exercise.title,
                exercise.options?.mapTo(ArrayList()) { ChatbotExerciseOption(it.label) }
            )
        }
        // For this bot, goal tags are always empty and the phase while typing is always BOT_ROUND.
        return ChatbotAnswer(
            messages = messages,
            progress = progress,
            helpTexts = help,
            reachedGoalsTags = emptyList(),
            reachedStar = reachedStar,
            conversationPhaseWhileTypingMessages = ConversationPhase.BOT_ROUND,
            hasCorrectionLabel = model.hasCorrectionLabel,
            exercise = exercise
        )
    }
}
