/*
 * Gson-mapped reply whose only field, corrected_message, is read into correctedMessage.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class CorrectMessageResponse(
    @SerializedName("corrected_message")
    val correctedMessage: String,
)
