package app.expression.item

import app.base.BaseView
import app.expression.viewmodel.ExpressionViewModel
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.expression.Expression

/**
 * Joins view, expression state and audio player control in one interface.
 */
interface ExpressionItemPresenter : BaseView, ExpressionViewModel, AudioPlayerController {
    fun bindExpression(expression: Expression)
}
