/*
 * Gson model of a chatbot reply: message, progress, help actions and uuids of reached goals.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

/**
 * Reply of a standard chatbot server (its WEBINTERFACE/SPEECH/api.php).
 */
data class ArbitraryUrlResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("progress")
    val progress: Int,
    @SerializedName("help_actions")
    val helpActions: List<HelpAction>,
    @SerializedName("goals_reached")
    val goalsReachedUuids: List<String>,
) : ChatbotResponseModel {

    /**
     * One help action as the server sends it: a label text with a boolean value.
     */
    data class HelpAction(
        @SerializedName("text")
        val text: String,
        @SerializedName("value")
        val value: Boolean,
    )
}
