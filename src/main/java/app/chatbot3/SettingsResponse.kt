package app.chatbot3

import com.google.gson.annotations.SerializedName

/**
 * The user's settings as the server keeps them: each option key (ConsentType.key) with its flag.
 */
data class SettingsResponse(
    @SerializedName("option")
    val options: Map<String, Boolean>
)
