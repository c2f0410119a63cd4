/*
 * The Gson shape of the server's check of an answered exercise, read field by field under its JSON
 * names. Its fields match CheckResult's, except that CheckResult also has items and keeps
 * solutions as a non-null list.
 */
package exercise

import com.google.gson.annotations.SerializedName

/**
 * The reply may leave out any of the three lists, which is why each one is nullable.
 */
data class ExerciseEvaluationResult(
    @SerializedName("exercise_id")
    val exerciseId: Long,
    @SerializedName("is_correct")
    val isCorrect: Boolean,
    @SerializedName("answers")
    val answers: List<Answer>?,
    @SerializedName("solutions")
    val solutions: List<Solution>?,
    @SerializedName("graphical_options")
    val graphicalOptions: List<GraphicalOption>?,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("footer")
    val footer: String? = null,
) {
    /**
     * A picture finder question's right place on the picture, as x and y, and whether the answer
     * hit it.
     */
    data class GraphicalOption(
        @SerializedName("question_id")
        val questionId: Long,
        @SerializedName("x")
        val x: Float,
        @SerializedName("y")
        val y: Float,
        @SerializedName("correct")
        val correct: Boolean,
    )

    /**
     * One solved memory pair; its text may be absent.
     */
    data class Solution(
        @SerializedName("id")
        val id: Long,
        @SerializedName("text")
        val text: String?,
    )

    /**
     * A question's verdict; correctAnswerId is nullable for when the server sends no right answer
     * id.
     */
    data class Answer(
        @SerializedName("id")
        val id: Long,
        @SerializedName("correct")
        val correct: Boolean,
        @SerializedName("correct_answer_id")
        val correctAnswerId: Long?,
    )
}
