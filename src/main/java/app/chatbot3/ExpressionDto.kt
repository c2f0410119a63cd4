package app.chatbot3

import com.google.gson.annotations.SerializedName

/**
 * An expression as the content server sends it. The picture and sound are assets; references
 * name related expressions.
 */
data class ExpressionDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("text")
    val text: String,
    @SerializedName("phonetic")
    val phonetic: String?,
    @SerializedName("translation")
    val translation: String,
    @SerializedName("meaning")
    val meaning: String?,
    @SerializedName("known")
    val known: Boolean,
    @SerializedName("audio")
    val audio: AssetDto,
    @SerializedName("alt_audio")
    val altAudio: AssetDto?,
    @SerializedName("image")
    val image: AssetDto,
    @SerializedName("references")
    val references: List<ExpressionReferenceDto>,
    @SerializedName("status")
    val status: String?,
    @SerializedName("speech_mode")
    val speechModeCode: Int?,
)
