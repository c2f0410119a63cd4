/*
 * Plays a raw-resource video on a loop inside a rounded-corner frame, scaling it to fill the view.
 * setVideo stores the resource and play flag, then either starts playback while attached or hides
 * the view and releases the player. Attach and resumePlayback restart from that stored state. One
 * ExoPlayer is created on demand and kept while the same URI is set. On detach playback pauses,
 * and the player is released two seconds later only if the view has not been attached again. Video
 * size reports from the player and view size changes both go through applyAspectRatio.
 */
package com.belriria.student.util.view

import android.content.Context
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.RawRes
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

class LoopingRawVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet, 0) {

    private var cornerRadiusPx: Float = 0f
    private val textureView = TextureView(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    /**
     * Main-looper handler, so the delayed release runs on the UI thread alongside the attach and
     * detach callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var player: ExoPlayer? = null
    private var videoResId: Int? = null
    private var shouldPlay: Boolean = false

    private val delayedReleaseRunnable = DelayedReleaseRunnable()
    private val playerListener = LoopingVideoSizeListener()

    companion object {
        private const val PLAYER_RELEASE_DELAY_MS = 2000L
    }

    init {
        clipToOutline = true
        outlineProvider = CornerOutlineProvider()
        addView(textureView)
    }

    // Scales the texture so the video covers the whole view without distortion.
    fun applyAspectRatio(videoWidth: Int, videoHeight: Int) {
        // With an unknown video size or a view not yet laid out, the scale goes back to 1 so no
        // stale crop remains.
        if (videoWidth <= 0 || videoHeight <= 0 || width == 0 || height == 0) {
            textureView.scaleX = 1f
            textureView.scaleY = 1f
            return
        }

        val viewAspectRatio = width.toFloat() / height.toFloat()
        val videoAspectRatio = videoWidth.toFloat() / videoHeight.toFloat()

        // Example: in a 1080x1080 view (ratio 1), a 1920x1080 video (ratio 1.78) gets scaleX 1.78
        // and scaleY 1. The texture is stretched wider than the view around its center and the
        // sides are clipped, which restores the video's proportions while filling the height.
        if (videoAspectRatio > viewAspectRatio) {
            textureView.scaleX = videoAspectRatio / viewAspectRatio
            textureView.scaleY = 1f
        } else {
            textureView.scaleX = 1f
            textureView.scaleY = viewAspectRatio / videoAspectRatio
        }
    }

    fun setVideo(@RawRes videoResId: Int?, shouldPlay: Boolean) {
        this.videoResId = videoResId
        this.shouldPlay = shouldPlay
        // The view is shown only when playback is requested and a resource is set.
        visibility = if (shouldPlay && videoResId != null) View.VISIBLE else View.GONE

        if (visibility == View.VISIBLE) {
            if (isAttachedToWindow) {
                playVideo()
            }
        } else {
            // A pending delayed release is dropped because the player is freed right away.
            handler.removeCallbacks(delayedReleaseRunnable)
            releasePlayer()
        }
    }

    fun playVideo() {
        val resolvedVideoUri = videoResId ?: return
        // A new player is built only when none exists. It loops the single item and reports size
        // changes to playerListener.
        val localPlayer = player ?: ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
            setVideoTextureView(textureView)
            addListener(playerListener)
        }.also { player = it }
        val mediaUri =
            "android.resource://${context.packageName}/$resolvedVideoUri".toUri()
        // The media is reloaded only for a different URI, so repeated calls for the same video
        // just resume it without restarting.
        if (localPlayer.currentMediaItem?.localConfiguration?.uri != mediaUri) {
            localPlayer.stop()
            localPlayer.setMediaItem(MediaItem.fromUri(mediaUri))
            localPlayer.prepare()
        }

        localPlayer.playWhenReady = true
    }

    fun pausePlayback() {
        player?.playWhenReady = false
    }

    fun releasePlayer() {
        player?.removeListener(playerListener)
        player?.release()
        // Clearing the reference makes the next playVideo build a fresh player.
        player = null
    }

    fun resumePlayback() {
        if (shouldPlay && videoResId != null) {
            playVideo()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching within the delay cancels the pending release, so the existing player and its
        // loaded media are reused.
        handler.removeCallbacks(delayedReleaseRunnable)
        if (shouldPlay && videoResId != null) {
            playVideo()
        }
    }

    override fun onDetachedFromWindow() {
        player?.playWhenReady = false
        // After 2000 ms the runnable frees the player unless the view was attached again in the
        // meantime.
        handler.postDelayed(delayedReleaseRunnable, PLAYER_RELEASE_DELAY_MS)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses the player's last reported video size; with no player the scale is left as it is.
        player?.videoSize?.let { videoSize ->
            applyAspectRatio(videoSize.width, videoSize.height)
        }
    }

    fun setCornerRadiusDp(value: Float) {
        // Converts dp to pixels, e.g. 12 dp at density 2.0 gives 24 px, then asks for the outline
        // to be rebuilt.
        cornerRadiusPx = value * resources.displayMetrics.density
        invalidateOutline()
    }

    private inner class LoopingVideoSizeListener : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            applyAspectRatio(videoSize.width, videoSize.height)
        }
    }

    private inner class CornerOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                cornerRadiusPx
            )
        }
    }

    private inner class DelayedReleaseRunnable : Runnable {
        override fun run() {
            // Checked again at run time so a view that is back on screen keeps its player.
            if (!isAttachedToWindow) {
                releasePlayer()
            }
        }
    }
}
