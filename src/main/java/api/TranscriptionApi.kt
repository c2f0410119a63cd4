/*
 * Retrofit call that uploads an audio file, together with transcription settings, as a multipart
 * form.
 */
package api

import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import transcription.TranscriptionResponse

interface TranscriptionApi {

    @Multipart
    @POST("audio/transcriptions")
    suspend fun transcribeAudio(
        @Part("model") model: String,
        @Part("language") language: String,
        @Part("temperature") temperature: String,
        @Part("prompt") prompt: String,
        @Part file: MultipartBody.Part
    ): TranscriptionResponse
}
