package renlenex

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.lesson3.LessonContentType
import com.belriria.student.R
import com.belriria.student.model.learning.lesson.ExerciseLesson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import progress.ProgressModel
import time.DateTimeProvider

/** L19: a lesson's transcript and translation; a tapped expression opens its flash card once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RenleNexViewModelImplTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun theTranscriptAndTranslationAreListedAndATapOpensOneFlashCard() {
        val root = signedInRoot(api)
        // Only the first emission is taken, and the cast throws ClassCastException if lesson 102
        // does not come back as an ExerciseLesson.
        val lesson = runBlocking {
            root.lessonRepository.get().observeLesson(102, null, null, null, null, false).first() as ExerciseLesson
        }
        val viewModel = RenleNexViewModelImpl(unstartedCrashReporter(), root.userRepository.get(), root.expressionRepository.get(), DateTimeProvider())
        val actions = mutableListOf<RenleNexAction>()
        val screen = CoroutineScope(Dispatchers.Main)
        // An empty collector keeps lessonContentItems subscribed, so its value can be read while
        // the screen "shows" it.
        screen.launch { viewModel.lessonContentItems.collect {} }
        screen.launch { viewModel.actions.collect { actions += it } }

        // The !! throws here if the loaded lesson carries no content.
        viewModel.setLessonContent(lesson.lessonContent!!)
        runMainUntil { viewModel.lessonContentItems.value.isNotEmpty() }
        assertEquals(
            listOf(
                ProgressModel.ProgressItem(R.string.word_for_word_transcript, hasExpandable = false),
                ProgressModel.TextItem("<p>A: A coffee, please.</p><p>B: Here you are.</p>", ProgressModel.TextItem.Kind.LESSON_TRANSCRIPT),
                ProgressModel.ProgressItem(R.string.free_translation, hasExpandable = true),
                ProgressModel.ListenerCallbacks(listOf(listOf("please", "kérem"), listOf("coffee", "kávé")), LessonContentType.LESSON_CONTENT),
            ),
            viewModel.lessonContentItems.value
        )

        // A double tap opens the card once.
        viewModel.onExpressionClicked(504)
        // The second tap uses the same id, 504, as the first.
        viewModel.onExpressionClicked(504)
        // After the first action arrives, the sleep and one more pump give a late duplicate time
        // to land, so a count of 1 really means only one card.
        runMainUntil { actions.isNotEmpty() }
        Thread.sleep(300)
        runMainUntil { true }
        assertEquals(1, actions.size)
        assertEquals("ticket", (actions[0] as RenleNexAction.NavigateToFlashCardBottomSheet).expression.value)
    }
}
