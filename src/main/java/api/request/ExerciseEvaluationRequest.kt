package api.request

import com.google.gson.annotations.SerializedName

/** An exercise's answers as sent for checking, within its learning session. */
data class ExerciseEvaluationRequest(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("lesson_id")
    val lessonId: Long,
    @SerializedName("answers")
    val answers: List<Answer>,
) {
    /** For a gap, questionId is the gap's position and text what was put in it. */
    data class Answer(
        @SerializedName("question_id")
        val questionId: Long,
        @SerializedName("answer_id")
        val answerId: Long,
        @SerializedName("text")
        val text: String? = null,
        /** For a picture finder, the place tapped (shares of the picture's size). */
        @SerializedName("x")
        val x: Float? = null,
        @SerializedName("y")
        val y: Float? = null,
    )
}
