package app.flashcard

import com.belriria.student.model.learning.expression.ExpressionReference

/** One-off events of a flash card, collected by FlashCardFragment. */
sealed class FlashCardAction {
    /** The card is not the one the pager shows (or is left): its audio stops. */
    data object Hidden : FlashCardAction()

    /** A referenced expression under the card was tapped. */
    data class OpenExpression(val expressionReference: ExpressionReference) : FlashCardAction()
}
