package app.chatbot3

import com.google.gson.annotations.SerializedName

/** The AI chatbot of a chatbot_gpt lesson. */
data class ChatbotGptDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("endpoint")
    val endpoint: String,
    @SerializedName("level")
    val level: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("partner")
    val partner: String,
    @SerializedName("voice")
    val voiceId: Int,
    @SerializedName("image_for_4_0")
    val partnerImageUri: String,
    @SerializedName("pitch")
    val pitch: Int,
    @SerializedName("mode")
    val mode: String?,
)
