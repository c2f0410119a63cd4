package app.content

import app.actions.ActionSource
import app.base.BaseView
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.lesson.LessonContent
import kotlinx.coroutines.flow.StateFlow
import progress.ProgressModel

/**
 * The lesson content screen (an item of the lesson): its text and tables, its audio or video, and
 * the button that moves the lesson on (sent as the screen's action).
 */
interface LessonContentViewModel : BaseView, ActionSource<Unit>, AudioPlayerController {
    val lessonContent: StateFlow<LessonContent?>

    val contentType: StateFlow<ContentMediaType?>

    val items: StateFlow<List<ProgressModel>>

    val showYoutube: StateFlow<Boolean>

    /** The continue button stays at the bottom once the content has been played. */
    val showSticky: StateFlow<Boolean>

    fun setLessonContent(content: LessonContent)

    fun onPlayClicked()

    fun onRestartClicked()

    fun onButtonClicked()
}
