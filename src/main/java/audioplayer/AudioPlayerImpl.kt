/*
 * Wraps an ExoPlayer as an AudioPlayer. A Player.Listener copies ExoPlayer's playing flag and
 * playback state into state flows, and these are combined with the current audio and the seekbar
 * flag into the public state flow. play loads a new media item only when the URL changes, and stop
 * clears it, so a later play of the same audio loads it again. The listener also rewinds and
 * pauses whenever a track ends.
 */
package audioplayer

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import playback.PlaybackState

class AudioPlayerImpl(
    val exoPlayer: ExoPlayer
) : AudioPlayer {

    /**
     * Mirrors onIsPlayingChanged; when true it takes precedence over the ExoPlayer state code in
     * deriving the PlaybackState.
     */
    private val isPlaybackInProgress = MutableStateFlow(false)

    // Player states: 1 = idle, 4 = ended
    private val exoPlayerPlaybackState = MutableStateFlow(1)

    // Aktuálne načítaný exercise audio
    private var audio = MutableStateFlow<Audio?>(null)
    /**
     * When false, playback is reported as IDLE with zero progress and duration, so observers do
     * not see the position.
     */
    private val isSeekbarEnabled = MutableStateFlow(true)

    override val state: Flow<AudioPlayerState> = combine(
        isPlaybackInProgress,
        exoPlayerPlaybackState,
        audio,
        isSeekbarEnabled,
    ) { isPlaybackInProgress, exoPlayerPlaybackState, audio, isSeekbarEnabled ->
        val playbackState = when {
            // Playback without the seekbar is reported as idle
            isPlaybackInProgress -> {
                if(isSeekbarEnabled) PlaybackState.PLAYING
                else PlaybackState.IDLE
            }

            // Any other code, such as buffering (2) or ready (3) while not playing, falls through
            // to PAUSED.
            exoPlayerPlaybackState == 1 -> PlaybackState.IDLE
            exoPlayerPlaybackState == 4 -> PlaybackState.ENDED
            else -> PlaybackState.PAUSED
        }

        // Each combined change builds a new inner flow, and flatMapLatest cancels the old one.
        // While PLAYING it re-emits the live position every 20 ms. In any other state it emits
        // once: for example, PAUSED at 3000 ms yields a single state with progress 3000.
        flow {
            var currentProgress: Int

            while (true) {
                currentProgress = if(isSeekbarEnabled) exoPlayer.currentPosition.toInt() else 0
                val currentDuration = if(isSeekbarEnabled) exoPlayer.duration.toInt() else 0
                emit(AudioPlayerState(audio, playbackState, currentDuration, currentProgress))
                delay(20) // Poll every 20 ms while playing
                if (playbackState != PlaybackState.PLAYING) break
            }
        }
    }.flatMapLatest { it }

    private val playbackListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            exoPlayerPlaybackState.value = playbackState
            // Rewinding and pausing at the end makes the next play call start from 0 rather than
            // immediately ending again.
            if (playbackState == 4) {
                seekTo(0)
                exoPlayer.pause()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            isPlaybackInProgress.value = isPlaying
        }
    }

    init {
        exoPlayer.addListener(playbackListener)
    }

    override fun play(audioItem: Audio, enableSeekbar: Boolean) {
        // Switching from playback without a seekbar to playback with one restarts from 0, so the
        // seekbar starts at the beginning.
        if (enableSeekbar && !isSeekbarEnabled.value) {
            exoPlayer.pause()
            seekTo(0)
        }
        isSeekbarEnabled.value = enableSeekbar

        // Ak nastavaným audiom je iný audio, tak je potreba ho prekontrolovat a nastavit exoplayerom
        if (audioItem.url != this@AudioPlayerImpl.audio.value?.url) {
            this@AudioPlayerImpl.audio.value = audioItem

            exoPlayer.setMediaItem(MediaItem.Builder().setUri(audioItem.url).build())
            exoPlayer.prepare()
        }
        // Speed is applied on every call, even for an item that is already loaded.
        exoPlayer.setPlaybackSpeed(audioItem.playbackSpeed.speedRate)
        exoPlayer.play()
    }

    override fun stop() {
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        // Clearing audio makes the next play of the same URL load and prepare it again.
        audio.value = null
    }

    override fun seekTo(position: Int) {
        // The position in milliseconds is widened from Int to the Long that ExoPlayer expects.
        exoPlayer.seekTo(position.toLong())
    }

    override fun pause() {
        exoPlayer.pause()
    }
}
