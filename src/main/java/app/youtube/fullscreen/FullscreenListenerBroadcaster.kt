/*
 * Both overrides read the collection from YouTubePlayerView.a and throw IllegalStateException when
 * it is empty, so a call with nothing registered fails rather than doing nothing. Otherwise each
 * element gets the same call with the same arguments, in iteration order.
 */
package app.youtube.fullscreen

import android.view.View
import C9.h_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import R6.b_2

// Forwards fullscreen events to every listener registered on the player view.
internal class FullscreenListenerBroadcaster(
    private val youTubePlayerView: YouTubePlayerView
): b_2 {
    override fun a() {
        if (YouTubePlayerView.a(youTubePlayerView).isEmpty())
            throw IllegalStateException("To enter fullscreen you need to first register a FullscreenListener.")

        YouTubePlayerView.a(youTubePlayerView).forEach {
            it.a()
        }
    }

    /**
     * The same fullscreenView and exitFullscreen references are handed to every listener.
     */
    override fun b(fullscreenView: View, exitFullscreen: h_2) {
        if (YouTubePlayerView.a(youTubePlayerView).isEmpty())
            throw IllegalStateException("To enter fullscreen you need to first register a FullscreenListener.")

        YouTubePlayerView.a(youTubePlayerView).forEach {
            it.b(fullscreenView, exitFullscreen)
        }
    }
}
