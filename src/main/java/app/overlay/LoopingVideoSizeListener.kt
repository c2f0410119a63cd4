/*
 * Implements the player listener so that only video size changes do any work: each new width and
 * height goes straight to the looping video view. Every other callback has an empty body, so
 * state, track, error and cue events reach this listener and stop there. The listener keeps no
 * state of its own and holds only the view it was built with, so one instance serves exactly one
 * view and can be registered as soon as that view exists.
 */
package app.overlay

import androidx.media3.common.PlaybackException
import com.belriria.student.util.view.LoopingRawVideoView
import player.FormatEvent
import player.MediaDetails
import player.MediaEntry
import player.PlaybackSettings
import player.TimedMetadata
import player.TrackInfo
import player.VideoPlayer
import subtitles.SubtitleGroup

/**
 * Forwards the video size reported by the player to [LoopingRawVideoView] so it can keep the video's aspect ratio.
 */
class LoopingVideoSizeListener(
    private val videoView: LoopingRawVideoView,
) : VideoPlayer.Listener {
    /**
     * Width and height come from the event unchanged; any scaling or ratio math happens inside the
     * view.
     */
    override fun onVideoSizeChanged(videoSize: FormatEvent) {
        videoView.applyAspectRatio(videoSize.width, videoSize.height)
    }

    /**
     * The remaining overrides exist only to satisfy the interface and intentionally do nothing.
     */
    override fun onPlaybackStateChanged(value: Int) {}
    override fun onRenderedFirstFrame() {}
    override fun onTracksChanged(value: TrackInfo?) {}
    override fun onMediaItemTransition(item: MediaEntry?, index: Int) {}
    override fun onIsLoadingChanged(value: Boolean) {}
    override fun onDeviceVolumeChanged(index: Int, value: Boolean) {}
    override fun onVolumeChanged(value: Float) {}
    override fun onRepeatModeChanged(value: Int) {}
    override fun onPlaybackSuppressionReasonChanged(value: Int) {}
    override fun onPlaybackParametersChanged(value: PlaybackSettings?) {}
    override fun onAudioSessionIdChanged(value: Int) {}
    override fun onPositionDiscontinuity(index: Int, oldPosition: VideoPlayer.Position?, newPosition: VideoPlayer.Position?) {}
    override fun onMediaMetadataChanged(value: MediaDetails?) {}
    override fun onPlayWhenReadyChanged(index: Int, value: Boolean) {}
    /**
     * Player errors are not surfaced through this listener.
     */
    override fun onPlayerError(error: PlaybackException?) {}
    override fun onCueGroupChanged(value: SubtitleGroup?) {}
    override fun onSurfaceSizeChanged(first: Int, second: Int) {}
    override fun onAvailableCommandsChanged(value: VideoPlayer.Commands?) {}
    override fun onMetadata(value: TimedMetadata?) {}
    override fun onIsPlayingChanged(value: Boolean) {}
    override fun onSkipSilenceEnabledChanged(value: Boolean) {}
    override fun onCuesChanged(value: List<*>?) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
}
