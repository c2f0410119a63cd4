/*
 * Retrofit call that posts a request for speech synthesis and returns the result as a
 * TextToSpeechDto.
 */
package api

import com.belriria.student.network.dto.TextToSpeechDto
import com.belriria.student.network.request.TextToSpeechRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface TextToSpeechApi {

    @POST("tts")
    suspend fun synthesizeSpeech(@Body request: TextToSpeechRequest): TextToSpeechDto
}
