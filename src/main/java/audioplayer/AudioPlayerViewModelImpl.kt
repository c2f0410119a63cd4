/*
 * Holds the audio playback UI state for one player. It keeps the current audio item and mirrors
 * the attached player's state only while that state belongs to this item. It turns play/pause taps
 * and seekbar drags into calls on the player. Seeking happens in two steps: seekTo only records a
 * position on a thousandths scale, and the player moves there when setSeekbarEnabled(false) ends a
 * drag that setSeekbarEnabled(true) began by pausing.
 */
package audioplayer

import crash.CrashReporter
import app.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.belriria.student.model.learning.exercise.Audio
import playback.PlaybackState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.Vibrator2

class AudioPlayerViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private var audioPlayer: AudioPlayer,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), AudioPlayerController {

    private val _audioItem = MutableStateFlow<Audio?>(null)
    val audioItem: StateFlow<Audio?> = _audioItem.asStateFlow()

    private val _playerState = MutableStateFlow(AudioPlayerState())
    private val playerState: StateFlow<AudioPlayerState> = _playerState.asStateFlow()

    private val _isUserInputInProgress = MutableStateFlow(false)
    private val isUserInputInProgress = _isUserInputInProgress.asStateFlow()

    private val _isPlaybackButtonEnabled = MutableStateFlow(true)
    private val isPlaybackButtonEnabled = _isPlaybackButtonEnabled.asStateFlow()

    /**
     * The last value given to seekTo, treated as thousandths of the duration; it is applied only
     * when the drag ends.
     */
    private val _userSeekProgress = MutableStateFlow(0)
    private val userSeekProgress = _userSeekProgress.asStateFlow()

    /**
     * The playback state captured when a drag starts, so the end of the drag knows whether to
     * resume.
     */
    private val _playbackStateBeforeSeekingProgress = MutableStateFlow<PlaybackState?>(null)
    private val playbackStateBeforeSeekingProgress = _playbackStateBeforeSeekingProgress.asStateFlow()

    private val showSeekbarForPlayer = MutableStateFlow(true).asStateFlow()

    /**
     * Stays false until attachPlayer or pause sets it, and nothing here sets it back to false.
     */
    private val isAudioPlayerSet = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            // The filter and distinctUntilChanged let only the first true value through, so
            // flatMapLatest runs once and reads the state of whichever audioPlayer is assigned at
            // that moment.
            isAudioPlayerSet
                .filter { it }
                .distinctUntilChanged()
                .flatMapLatest {
                    combine(audioPlayer.state, audioItem, isAudioPlayerSet) { state, item, isAudioPlayerSet ->
                        if (state.audio != item || !isAudioPlayerSet) {
                            AudioPlayerState()
                        } else {
                            state
                        }
                    }
                }
                .collectLatest {
                    _playerState.value = it
                }
        }
    }

    override fun observeState(): StateFlow<AudioPlayerState> = playerState

    override fun observeSeekbarEnabled(): StateFlow<Boolean> = isPlaybackButtonEnabled

    override fun observePlaybackInProgress(): StateFlow<Boolean> = isUserInputInProgress

    override fun observeLoading(): StateFlow<Boolean> = showSeekbarForPlayer

    override fun attachPlayer(audioPlayer: AudioPlayer) {
        this.audioPlayer = audioPlayer
        isAudioPlayerSet.value = true
    }

    override fun setPlaybackEnabled(isEnabled: Boolean) {
        _isPlaybackButtonEnabled.value = isEnabled
    }

    /**
     * When ignoreVolumeCheck is false, the audio is only loaded; a later playNext or
     * playCurrentAudio has to start it.
     */
    override fun play(audio: Audio, ignoreVolumeCheck: Boolean) {
        loadAudio(audio)
        if (ignoreVolumeCheck) {
            playCurrentAudio()
        }
    }

    override fun loadAudio(audio: Audio) {
        // Stopping first clears the item, so the mirrored state resets before the new audio is
        // assigned.
        stop()
        _audioItem.value = audio
    }

    override fun seekTo(position: Int) {
        _userSeekProgress.value = position
    }

    fun playCurrentAudio() {
        // Does nothing when no item is loaded, for example after stop.
        _audioItem.value?.let {
            audioPlayer.play(it, true)
        }
    }

    override fun pause() {
        isAudioPlayerSet.value = true
    }

    override fun release() {
        audioPlayer.pause()
    }

    override fun stop() {
        audioPlayer.stop()
        _audioItem.value = null
    }

    override fun playNext() {
        // Works as a toggle on the mirrored state: PAUSED or IDLE starts the current item, PLAYING
        // pauses, and any other state is ignored with no vibration.
        when (playerState.value.playbackState) {
            PlaybackState.PAUSED,
            PlaybackState.IDLE -> {
                playCurrentAudio()
                vibrator.vibrate(ClickVibration)
            }

            PlaybackState.PLAYING -> {
                audioPlayer.pause()
                vibrator.vibrate(ClickVibration)
            }

            else -> {}
        }
    }

    override fun setSeekbarEnabled(isEnabled: Boolean) {
        _isUserInputInProgress.value = isEnabled
        // Update audio playback status based on SeekBar state
        if (isEnabled) {
            // Store the playback state before seeking
            _playbackStateBeforeSeekingProgress.value = playerState.value.playbackState
            // Pause audio when user starts seeking
            audioPlayer.pause()
        } else {
            // User finished seeking
            // Set the current playback position
            val newPosition =
                (playerState.value.currentAudioDuration * userSeekProgress.value.toFloat() / 1000f).toInt()
            audioPlayer.seekTo(newPosition)

            // Restore the playback state if it was playing before
            if (playbackStateBeforeSeekingProgress.value == PlaybackState.PLAYING) {
                playCurrentAudio()
            }
        }
    }
}
