/*
 * Groups lesson, exercise and session ids with an answer string.
 */
package dragdrop.model

data class ExerciseWithPronunciationSolution(
    private val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val answer: String,
)
