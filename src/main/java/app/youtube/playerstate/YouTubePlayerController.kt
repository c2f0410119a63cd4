/*
 * Declares the state a YouTube player screen observes and the commands that change it. Video and
 * playerState are exposed as read-only StateFlows, and YouTubePlayerViewModel implements this
 * interface.
 */
package app.youtube.playerstate

import kotlinx.coroutines.flow.StateFlow
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo

interface YouTubePlayerController {
    val video: StateFlow<YouTubeVideo?>
    val playerState: StateFlow<PlayerState?>
    fun pauseVideo()
    fun cueVideo()
    fun playVideo()
    fun checkPlaybackTime(playbackTime: Float)
    fun onVideoEnded()
    fun markPaused()
    fun startPlaybackWithSlowSpeed()
    fun setVideo(video: YouTubeVideo)
    fun resetPlayerState()
    fun startPlaybackWithNormalSpeed()
}
