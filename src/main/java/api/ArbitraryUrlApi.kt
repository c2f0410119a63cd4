/*
 * Retrofit service that posts a chatbot message to an address chosen by the caller on each call.
 */
package api

import api.request.ChatbotMessageRequest
import app.chatbot3.ArbitraryUrlResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ArbitraryUrlApi {

    @POST
    suspend fun postToBaseUrl(
        @Body request: ChatbotMessageRequest,
        @Url baseUrl: String
    ): ArbitraryUrlResponse
}
