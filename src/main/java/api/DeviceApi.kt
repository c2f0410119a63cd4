/*
 * Retrofit call that registers the device and returns an auth result.
 */
package api

import api.request.DeviceRegistrationRequest
import app.chatbot3.AuthResultResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceApi {

    @POST("1/users/register_device")
    suspend fun registerDevice(@Body request: DeviceRegistrationRequest): AuthResultResponse
}
