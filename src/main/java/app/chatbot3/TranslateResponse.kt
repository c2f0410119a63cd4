/*
 * Gson-mapped reply whose translation field is read into translatedText.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class TranslateResponse(
    @SerializedName("translation")
    val translatedText: String,
)
