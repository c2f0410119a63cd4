/*
 * When d receives a player, it checks videoId. If videoId is non-null, it is passed to g when the
 * view's canPlay flag and autoPlay are both true, and to c otherwise, each with 0f. The object
 * then passes itself to the player's d.
 */
package app.youtube.fullscreen

import Q6.g_2
import R6.a_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

internal class CueVideoOnReady(
    private val videoId: String?,
    private val youTubePlayerView: YouTubePlayerView,
    private val autoPlay: Boolean
) : a_2() {

    override fun d(youTubePlayer: g_2) {
        videoId?.let {
            val canPlay = YouTubePlayerView.b(youTubePlayerView).canPlay && autoPlay
            if (canPlay)
                youTubePlayer.g(videoId, 0f)
            else
                youTubePlayer.c(videoId, 0f)
        }

        // This runs even when videoId is null.
        youTubePlayer.d(this)
    }
}
