package app.translation

import Xd.l0_2
import app.chatbot.ChatbotLoadingState

/**
 * Translates text between languages.
 */
interface TranslationService {

    /**
     * Creates a translation service for a chat session.
     */
    interface TranslationServiceFactory {
        /**
         * Returns the concrete OpenAiTranslationService type, so every factory must build that
         * class.
         */
        fun create(provider: AiProvider, sessionId: String): OpenAiTranslationService
    }

    fun translate(
        sourceText: String,
        sourceLanguageCode: String,
        targetLanguageCode: String
    ): l0_2<ChatbotLoadingState>
}
