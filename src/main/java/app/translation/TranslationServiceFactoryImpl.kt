/*
 * Creates a new OpenAiTranslationService for each session, all sharing the one API instance held
 * by this factory.
 */
package app.translation

class TranslationServiceFactoryImpl(
    private val openAITranslationApi: OpenAiTranslationApi
) : TranslationService.TranslationServiceFactory {

    override fun create(provider: AiProvider, sessionId: String): OpenAiTranslationService =
        OpenAiTranslationService(openAITranslationApi, sessionId)
}
