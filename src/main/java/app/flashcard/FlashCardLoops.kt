package app.flashcard

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Once the card has its expression: its play button works only while the pager shows it and the
 * parent allows playback.
 */
internal suspend fun selectExpressionLoop(enabled: Boolean, expressionId: Long, viewModel: FlashCardViewModelImpl) {
    val expression = viewModel.expression.filterNotNull().first()
    viewModel.setPlaybackEnabled(enabled && expression.id == expressionId)
}

/** Plays the card's audio as soon as its expression is there. */
internal suspend fun startAutoPlayLoop(viewModel: FlashCardViewModelImpl) {
    val expression = viewModel.expression.filterNotNull().first()
    viewModel.play(expression.audio, true)
}
