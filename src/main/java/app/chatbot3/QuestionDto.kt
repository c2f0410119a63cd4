/*
 * Gson-mapped exercise question: its id, its text and the answers offered for it.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class QuestionDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("question")
    val question: String,
    @SerializedName("answers")
    val answers: List<AnswerDto>,
)
