/*
 * Gson-mapped answer holding a numeric id and its text.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class AnswerDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("text")
    val text: String,
)
