/*
 * Gson writes the request as nested input, voice and audioConfig objects under the annotated keys.
 */
package com.belriria.student.network.request

import com.google.gson.annotations.SerializedName

/**
 * Body of POST tts, in the Cloud Text-to-Speech shape that answers with audioContent.
 */
data class TextToSpeechRequest(
    @SerializedName("input")
    val input: Input,
    @SerializedName("voice")
    val voice: Voice,
    @SerializedName("audioConfig")
    val audioConfig: AudioConfig,
) {
    data class Input(
        @SerializedName("text")
        val text: String,
    )

    /**
     * Language code and SSML gender go out as plain strings, unchecked here.
     */
    data class Voice(
        @SerializedName("languageCode")
        val languageCode: String,
        @SerializedName("ssmlGender")
        val ssmlGender: String,
    )

    /**
     * The encoding name and the pitch are sent as given.
     */
    data class AudioConfig(
        @SerializedName("audioEncoding")
        val audioEncoding: String,
        @SerializedName("pitch")
        val pitch: Double,
    )
}
