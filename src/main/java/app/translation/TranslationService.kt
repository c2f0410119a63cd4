package app.translation

import kotlinx.coroutines.flow.Flow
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
    ): Flow<ChatbotLoadingState>
}
