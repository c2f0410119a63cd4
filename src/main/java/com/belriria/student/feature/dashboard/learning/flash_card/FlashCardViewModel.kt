package com.belriria.student.feature.dashboard.learning.flash_card

import app.base.BaseView
import com.belriria.student.model.learning.expression.Expression
import events.EventChannel
import kotlinx.coroutines.flow.StateFlow

/**
 * The flash card pager: its expressions, the page shown and the favourite flags handed back when
 * the pager finishes.
 */
interface FlashCardViewModel : BaseView {
    val isInstructionVisible: StateFlow<Boolean>
    val expressions: StateFlow<List<Expression>>
    val currentExpressionId: StateFlow<Long?>
    val isLastPage: StateFlow<Boolean>
    val actionsFlow: EventChannel<FlashCardsPagerAction>

    fun getFavouriteState(): FlashCardsPagerViewModelImpl.ExpressionsFavouriteState
    fun stopAudio()
    fun replaceExpression(expression: Expression)
    fun loadExpressions(expressions: List<Expression>, isInstructionVisible: Boolean)
    fun onNextButtonClicked()
    fun vibrate()
    fun selectPage(position: Int)
}
