/*
 * Retrofit API that posts a translate request and suspends until the translated response arrives.
 */
package app.translation

import retrofit2.http.Body
import retrofit2.http.POST
import app.chatbot3.TranslateRequest
import app.chatbot3.TranslateResponse

/**
 * API for translating chatbot messages.
 */
interface OpenAiTranslationApi {

    @POST("2/chatbots/translate_message")
    suspend fun translate(@Body request: TranslateRequest): TranslateResponse
}
