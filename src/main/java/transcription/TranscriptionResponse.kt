package transcription

import com.google.gson.annotations.SerializedName

/**
 * Body of an OpenAI-style audio/transcriptions reply.
 */
data class TranscriptionResponse(
    @SerializedName("text")
    val text: String,
)
