package evaluation

/**
 * The server's verdict on an answered exercise: right or wrong as a whole, and per question (or
 * per item) which answer was right.
 */
data class CheckResult(
    val exerciseId: Long,
    val isCorrect: Boolean,
    val answers: List<AnswerResult>?,
    /** The validation sheet's texts: the right answer, its explanation and a grammar note. */
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val footer: String? = null,
    val items: List<String>? = null,
    /** The solved pairs of a memory exercise: each pair's id and its text. */
    val solutions: List<Solution> = emptyList(),
    /** A picture finder's right places, one per question. */
    val graphicalOptions: List<GraphicalOption>? = null,
) {
    val isPassed: Boolean get() = isCorrect

    /** A wrong answer can be practised again (the sheet's practice button). */
    val isEnabled: Boolean get() = !isCorrect

    data class Solution(val id: Long, val text: String?)

    /** A question's right place on the picture (shares of its size) and whether it was hit. */
    data class GraphicalOption(val questionId: Long, val x: Float, val y: Float, val correct: Boolean)

    data class AnswerResult(
        val id: Long,
        val correct: Boolean,
        val correctAnswerId: Long?,
    ) {
        val isCorrect: Boolean get() = correct
    }
}
