/*
 * Combines the base view, expression state and audio player contracts, adding seekbar visibility,
 * a playback button handler and binding of the displayed expression.
 */
package app.expression.item

import app.base.BaseView
import app.expression.viewmodel.ExpressionViewModel
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.StateFlow

interface ExpressionItemPresenter : BaseView, ExpressionViewModel, AudioPlayerController {
    val showSeekbarForPlayer: StateFlow<Boolean>
    fun onPlaybackButtonClicked()
    fun bindExpression(expression: Expression)
}
