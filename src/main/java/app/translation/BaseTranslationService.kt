/*
 * Answers each translation request with a cold flow that emits one result. The text comes back
 * unchanged when both language codes match, or from the cache when this instance has already
 * translated the same source text. Otherwise it comes from fetchTranslation, which subclasses
 * supply, and is then cached.
 */
package app.translation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.chatbot.ChatbotLoadingState

abstract class BaseTranslationService : TranslationService {

    // In-memory cache of translations, keyed by source text
    private val cache: MutableMap<String, String> = mutableMapOf()

    override fun translate(
        sourceText: String,
        sourceLanguageCode: String,
        targetLanguageCode: String
    ): Flow<ChatbotLoadingState> {
        return flow {
            // Save API call by local check: source and target languages are the same
            if (sourceLanguageCode == targetLanguageCode)
                emit(createResult(sourceText, sourceText, cached = false))
            else {
                val cachedText = cache[sourceText]
                if (cachedText != null)
                    emit(createResult(sourceText, cachedText, cached = true))
                else {
                    val translatedText = fetchTranslation(sourceText)
                    // Stored only after a successful fetch, so if fetchTranslation throws, the
                    // flow fails and nothing is cached.
                    cache[sourceText] = translatedText
                    emit(createResult(sourceText, translatedText, cached = false))
                }
            }
        }
    }

    open fun createResult(
        sourceText: String,
        translation: String,
        cached: Boolean
    ) = ChatbotLoadingState(sourceText, translation, cached)

    abstract suspend fun fetchTranslation(sourceText: String): String
}
