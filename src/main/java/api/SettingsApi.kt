/*
 * Retrofit service that reads the user's settings with GET and writes them with POST on the same
 * path, both returning SettingsResponse.
 */
package api

import api.request.UserSettingsRequest
import app.chatbot3.SettingsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SettingsApi {
    @POST("1/users/settings")
    suspend fun updateSettings(@Body request: UserSettingsRequest): SettingsResponse

    @GET("1/users/settings")
    suspend fun getSettings(): SettingsResponse
}
