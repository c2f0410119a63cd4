/*
 * Retrofit service for the chatbot that sends a speech request and gets an answer back, or sends a
 * message and gets it back corrected.
 */
package api

import api.request.AiChatbotMessageRequest
import app.chatbot3.AiChatbotAnswerDto
import app.chatbot3.CorrectMessageRequest
import app.chatbot3.CorrectMessageResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatbotApi {

    @POST("2/chatbots/speech")
    suspend fun postSpeech(@Body request: AiChatbotMessageRequest): AiChatbotAnswerDto

    @POST("2/chatbots/correct_message")
    suspend fun correctMessage(@Body request: CorrectMessageRequest): CorrectMessageResponse
}
