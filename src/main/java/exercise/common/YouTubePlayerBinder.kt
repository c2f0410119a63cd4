package exercise.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import analytics2.SettingsStore
import app.youtube.playerstate.CueVideo
import app.youtube.playerstate.Paused
import app.youtube.playerstate.StartPlaybackWithNormalSpeed
import app.youtube.playerstate.StartPlaybackWithSlowSpeed
import app.youtube.playerstate.YouTubePlayerController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.belriria.student.model.core.LanguageRes
import crashreporting.CrashReporter
import Q6.g_2
import S6.a_2
import user.repository.UserRepository

class YouTubePlayerBinder(
    private val crashlytics: CrashReporter,
    private val userRepository: UserRepository,
    internal val analytics: SettingsStore,
) {

    internal var youtubePlayer: g_2? = null

    suspend fun bind(viewModel: YouTubePlayerController, playerView: YouTubePlayerView, lifecycle: Lifecycle, lifecycleScope: LifecycleCoroutineScope, context: Context?) {
        // Without a context nothing is bound and the lifecycle observer is never added.
        if (context == null) {
            return
        }

        // The view is initialised explicitly below with custom options.
        playerView.enableAutomaticInitialization = false

        val optionsBuilder = a_2.a_3(context)
        val user = userRepository.getCachedUser()
        // Falls back to English when the user has no target language.
        val language = user.targetLanguage?.code ?: LanguageRes.EN.code
        optionsBuilder.b("hl", language)
        optionsBuilder.b("origin", YOUTUBE_PLAYER_ORIGIN)
        val options = optionsBuilder.c()
        val listener = YouTubePlayerListener(this, viewModel)
        // Initialisation runs only while the controller has no player state; failures are
        // recorded, not rethrown.
        if (viewModel.getPlayerState().value == null) {
            try {
                playerView.d(listener, options)
            } catch (e: Exception) {
                crashlytics.recordException(e, null)
            }
        }
        lifecycle.addObserver(playerView)

        lifecycleScope.launchWhenStarted {
            viewModel.getPlayerState().collect { state ->
                youtubePlayer?.apply {
                    when (state) {
                        is CueVideo -> {
                            val video = viewModel.getVideo().value
                            val videoId = video?.youTubeVideoId ?: ""
                            // Without a video, playback is cued from 0.
                            val startTime = video?.startTime ?: 0
                            // Posted to the main thread's queue, so it runs after this collection
                            // step returns.
                            Handler(Looper.getMainLooper()).post(ExpressionError(this, videoId, startTime))
                        }
                        Paused -> this.e()
                        StartPlaybackWithNormalSpeed -> {
                            // checkNotNull throws on a missing rate, which ends this collector.
                            this.b(checkNotNull(StartPlaybackWithNormalSpeed.getPlaybackRate()))
                            this.f()
                        }
                        StartPlaybackWithSlowSpeed -> {
                            this.b(checkNotNull(StartPlaybackWithSlowSpeed.getPlaybackRate()))
                            this.f()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val YOUTUBE_PLAYER_ORIGIN = "https://learning-app.example"
    }
}
