package exercise

import com.google.gson.annotations.SerializedName

data class ExerciseEvaluationResult(
    @SerializedName("exercise_id")
    val exerciseId: Long,
    @SerializedName("is_correct")
    val isCorrect: Boolean,
    @SerializedName("answers")
    val answers: List<Answer>?,
    @SerializedName("solutions")
    val solutions: List<Solution>?,
) {
    data class Solution(
        @SerializedName("id")
        val id: Long,
        @SerializedName("text")
        val text: String?,
    )

    data class Answer(
        @SerializedName("id")
        val id: Long,
        @SerializedName("correct")
        val correct: Boolean,
        @SerializedName("correct_answer_id")
        val correctAnswerId: Long?,
    )
}
