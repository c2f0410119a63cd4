package app.translation

import Ke.a_2
import Ke.o_2
import app.chatbot3.TranslateRequest
import app.chatbot3.TranslateResponse

/**
 * API for translating chatbot messages.
 */
interface OpenAiTranslationApi {

    /**
     * This is a suspending call, so callers must run it from a coroutine.
     */
    @o_2("2/chatbots/translate_message")
    suspend fun translate(@a_2 request: TranslateRequest): TranslateResponse
}
