/*
 * Holds one flash card's expression, the display flags a card view reads, and an optional callback
 * for a tapped expression reference.
 */
package app.flashcard

import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.expression.ExpressionReference

data class FlashCardModel(
    val expression: Expression,
    val showFavouriteButton: Boolean,
    val showExampleSentence: Boolean = false,
    val showExpressionTranslation: Boolean,
    val showPlayButton: Boolean,
    val onExpressionClick: ((ExpressionReference) -> Unit)? = null,
)
