/*
 * Backs one expression item. Expression state and player calls are delegated to the injected view
 * models, and this class keeps only the current audio. bindExpression stores the expression and
 * its audio and loads that audio into the player. A playback click releases the player and passes
 * the stored audio to the slow playback strategy, which is bound to the player at construction.
 */
package app.expression.item

import crash.CrashReporter
import app.base.BaseViewModel
import app.expression.viewmodel.ExpressionViewModel
import androidx.lifecycle.viewModelScope
import audioplayer.AudioPlaybackController
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.expression.Expression
import user.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ExpressionItemViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val expressionViewModel: ExpressionViewModel,
    private val audioPlayerViewModel: AudioPlayerController,
    private val slowAudioPlaybackStrategy: AudioPlaybackController
) : BaseViewModel(crashlytics, userRepository),
    ExpressionItemPresenter,
    ExpressionViewModel by expressionViewModel,
    AudioPlayerController by audioPlayerViewModel {

    /**
     * Null until bindExpression runs, so a click before binding passes nothing to the strategy.
     */
    private val audio = MutableStateFlow<Audio?>(null)

    init {
        // Binding in init attaches the strategy to the player before any click can reach it.
        slowAudioPlaybackStrategy.bindView(viewModelScope, audioPlayerViewModel)
        audioPlayerViewModel.pause()
    }

    /**
     * Starts at false, and nothing in this class updates it.
     */
    override val showSeekbarForPlayer: StateFlow<Boolean> = MutableStateFlow(false)

    // Stops the player, then hands the current expression's audio to the slow playback strategy.
    override fun onPlaybackButtonClicked() {
        viewModelScope.launch {
            audioPlayerViewModel.release()
            // On a StateFlow, first returns the current value at once, so this sees whatever
            // bindExpression last stored.
            audio.first()?.let { slowAudioPlaybackStrategy.setAudio(it) }
        }
    }

    override fun bindExpression(expression: Expression) {
        expressionViewModel.setExpression(expression)
        audio.value = expression.audio
        audioPlayerViewModel.loadAudio(expression.audio)
    }
}
