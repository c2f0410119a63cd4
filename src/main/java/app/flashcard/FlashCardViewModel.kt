/*
 * Defines the contract for one flash card's view model. It joins audio playback control,
 * expression state, base view behaviour and a source of FlashCardAction events, and adds card
 * selection, auto-play and navigation.
 */
package app.flashcard

import app.actions.ActionSource
import app.base.BaseView
import app.chatbot.ChatbotLoadingState
import app.expression.viewmodel.ExpressionViewModel
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.expression.Expression
import events.EventChannel
import kotlinx.coroutines.flow.StateFlow

interface FlashCardViewModel :
    AudioPlayerController,
    ExpressionViewModel,
    BaseView,
    ActionSource<FlashCardAction> {
    fun selectExpression(expressionId: Long, enabled: Boolean)
    val translation: StateFlow<ChatbotLoadingState?>
    fun updateExpression(expression: Expression, showFavouriteButton: Boolean)
    /**
     * Null until the card has both an expression and a favourite-button flag to build from.
     */
    val flashCardModel: StateFlow<FlashCardModel?>
    fun startAutoPlay()
    fun navigateToNext()
    /** The same channel as actions. */
    val eventChannel: EventChannel<FlashCardAction>
    /** Plays the card's audio through the slow-playback strategy. */
    fun onPlaybackButtonClicked()
}
