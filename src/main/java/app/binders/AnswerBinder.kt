package app.binders

import app.exercise.AnswerItem
import app.singlechoice.QuestionItem
import app.singlechoice.SingleChoiceViewModel

/** A tapped answer card of a question (kind 1, the only kind the tree builds) picks that answer. */
class AnswerBinder(
    private val kind: Int,
    private val viewModel: SingleChoiceViewModel,
    private val question: QuestionItem,
) : (AnswerItem) -> Unit {
    override fun invoke(item: AnswerItem) {
        viewModel.onAnswerSelectedForQuestion(question.id, item.answer.id)
    }
}
