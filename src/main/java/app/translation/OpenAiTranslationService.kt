/*
 * Fetches translations through OpenAiTranslationApi and tags each request with the session id
 * given at construction.
 */
package app.translation

import app.chatbot.ChatbotLoadingState
import app.chatbot3.TranslateRequest

class OpenAiTranslationService(
    private val openAITranslationApi: OpenAiTranslationApi,
    private val sessionId: String
) : BaseTranslationService() {

    override suspend fun fetchTranslation(sourceText: String) =
        openAITranslationApi.translate(
            TranslateRequest(sourceText, sessionId)
        ).translatedText

    /**
     * Passes false where the base class passes the cached argument, so every emitted result has
     * that flag false, cache hits included.
     */
    override fun createResult(sourceText: String, translation: String, cached: Boolean) =
        ChatbotLoadingState(sourceText, translation, false)
}
