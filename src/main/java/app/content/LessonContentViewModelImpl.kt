/*
 * Drives the lesson content screen from the single LessonContent passed to setLessonContent. The
 * derived flows (media type, progress items, YouTube flag) are shared eagerly in viewModelScope,
 * so they hold values before anyone collects them. Playback is delegated to audioPlayerViewModel,
 * which is attached to audioPlayer at construction, and only playNext is overridden. Playing the
 * audio turns on the sticky continue button, and the continue button stops the player before
 * sending the screen's Unit action.
 */
package app.content

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import audioplayer.AudioPlayer
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.lesson.LessonContent
import crash.CrashReporter
import events.ActionChannels
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import progress.ProgressModel
import renlenex.LessonContentItemsFlow
import user.repository.UserRepository

class LessonContentViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val audioPlayer: AudioPlayer,
    private val audioPlayerViewModel: AudioPlayerController,
) : BaseViewModel(crashlytics, userRepository), LessonContentViewModel, AudioPlayerController by audioPlayerViewModel {

    override val actions = ActionChannels.create<Unit>(this)

    private val mutableLessonContent = MutableStateFlow<LessonContent?>(null)

    override val lessonContent: StateFlow<LessonContent?> = mutableLessonContent.asStateFlow()

    // The audio when the content has one, else its video.
    override val contentType: StateFlow<ContentMediaType?> = lessonContent.map { content ->
        when {
            content?.audio != null -> ContentMediaType.AUDIO
            content?.video != null -> ContentMediaType.VIDEO
            else -> null
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Because of filterNotNull, the items flow keeps its empty list until content is set.
     */
    override val items: StateFlow<List<ProgressModel>> =
        LessonContentItemsFlow(lessonContent.filterNotNull()).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    override val showYoutube: StateFlow<Boolean> =
        contentType.map { it == ContentMediaType.VIDEO }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Only ever set to true, so the sticky button stays once shown, even after new content is set.
     */
    private val played = MutableStateFlow(false)

    override val showSticky: StateFlow<Boolean> = played.asStateFlow()

    init {
        attachPlayer(audioPlayer)
    }

    // The page's player: its first tap plays the content's audio, later taps pause and play it.
    override fun playNext() {
        if (observeState().value?.audio == null) onPlayClicked() else audioPlayerViewModel.playNext()
    }

    override fun setLessonContent(content: LessonContent) {
        mutableLessonContent.value = content
    }

    override fun onPlayClicked() {
        // With no audio the call returns early and played stays false, so video-only content never
        // shows the sticky button this way.
        val audio = lessonContent.value?.audio ?: return
        play(audio, true)
        played.value = true
    }

    override fun onRestartClicked() {
        audioPlayer.stop()
        onPlayClicked()
    }

    override fun onButtonClicked() {
        // Stops playback so the audio does not keep running after the lesson moves on.
        audioPlayer.stop()
        actions.send(Unit)
    }
}
