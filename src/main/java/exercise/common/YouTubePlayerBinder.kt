/*
 * Connects a YouTube player view to a YouTubePlayerController. bind sets up the view, and a
 * collector tied to the lifecycle turns each controller player state into a call on the live
 * player. The player handle is shared with YouTubePlayerListener, which fills youtubePlayer in
 * onReady and feeds player events back to the controller. Commands therefore reach the player only
 * after it reports ready.
 */
package exercise.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import analytics2.SettingsStore
import app.youtube.playerstate.PlayerState.CueVideo
import app.youtube.playerstate.PlayerState.Paused
import app.youtube.playerstate.PlayerState.StartPlaybackWithNormalSpeed
import app.youtube.playerstate.PlayerState.StartPlaybackWithSlowSpeed
import app.youtube.playerstate.YouTubePlayerController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.belriria.student.model.core.LanguageRes
import crash.CrashReporter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import user.repository.UserRepository

class YouTubePlayerBinder(
    private val crashlytics: CrashReporter,
    private val userRepository: UserRepository,
    internal val analytics: SettingsStore,
) {

    /**
     * Stays null until YouTubePlayerListener.onReady runs; the null-safe apply skips any state
     * collected before then.
     */
    internal var youtubePlayer: YouTubePlayer? = null

    suspend fun bind(viewModel: YouTubePlayerController, playerView: YouTubePlayerView, lifecycle: Lifecycle, lifecycleScope: LifecycleCoroutineScope, context: Context?) {
        if (context == null) {
            return
        }

        // Turned off so that initialize below can be called with the listener and the custom
        // options.
        playerView.enableAutomaticInitialization = false

        val optionsBuilder = IFramePlayerOptions.Builder()
        val user = userRepository.getCachedUser()
        // A user with no target language gets the English code as the player's language
        // preference.
        val language = user.targetLanguage?.code ?: LanguageRes.EN.code
        optionsBuilder.langPref(language)
        optionsBuilder.origin(YOUTUBE_PLAYER_ORIGIN)
        val options = optionsBuilder.build()
        val listener = YouTubePlayerListener(this, viewModel)
        // A non-null state means the controller already drove a player, so binding the same
        // controller again skips initialize; the observer and collector below are still attached.
        if (viewModel.playerState.value == null) {
            try {
                playerView.initialize(listener, options)
            } catch (e: Exception) {
                crashlytics.recordException(e, null)
            }
        }
        lifecycle.addObserver(playerView)

        // Collection is suspended while the lifecycle is below started.
        lifecycleScope.launchWhenStarted {
            viewModel.playerState.collect { state ->
                youtubePlayer?.apply {
                    when (state) {
                        is CueVideo -> {
                            val video = viewModel.video.value
                            // With no video, the player is cued with an empty id at 0 seconds.
                            val videoId = video?.videoId ?: ""
                            val startTime = video?.startTime ?: 0
                            // The cue call is posted to the main looper's queue, so it runs on the
                            // main thread after the current message.
                            Handler(Looper.getMainLooper()).post { cueVideo(videoId, startTime.toFloat()) }
                        }
                        Paused -> this.pause()
                        StartPlaybackWithNormalSpeed -> {
                            // checkNotNull throws if the state object carries no playbackRate,
                            // which would end this collector.
                            this.setPlaybackRate(checkNotNull(StartPlaybackWithNormalSpeed.playbackRate))
                            this.play()
                        }
                        StartPlaybackWithSlowSpeed -> {
                            this.setPlaybackRate(checkNotNull(StartPlaybackWithSlowSpeed.playbackRate))
                            this.play()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    companion object {
        private const val YOUTUBE_PLAYER_ORIGIN = "https://learning-app.example"
    }
}
