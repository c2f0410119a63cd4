/*
 * Checks YouTubeChooserViewModelImpl with a signed-in app root wired to an ApiStandIn server.
 * Lesson 102 is fetched and its single YouTube chooser exercise is played twice, each time through
 * a fresh view model and player. Each round collects the view model's flows on the main
 * dispatcher, sets the exercise, waits for the video, plays it, picks an answer and requests
 * evaluation. It then waits for the server's verdict to turn the answers from placed or selected
 * into a judged state. The wrong answer must come back INCORRECT and the right one CORRECT.
 */
package app.exercise

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.youtube.playerstate.PlayerState
import app.youtube.playerstate.YouTubePlayerViewModel
import com.belriria.student.model.learning.exercise.YouTubeChooserExercise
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
import resource.Resource

/** L9: the YouTube chooser hands its clip to the player, pauses it for the check, and marks the picked answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YouTubeChooserViewModelImplTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun thePickedAnswerShowsTheServersVerdict() {
        // signedInRoot builds the app's dependency graph against this server with a user already
        // signed in, so the repositories below make authenticated calls.
        val root = signedInRoot(api)
        val lesson = runBlocking {
            root.lessonRepository.get().observeLesson(102, null, null, null, null, false).first() as ExerciseLesson
        }
        // single() fails the test unless lesson 102 holds exactly one YouTube chooser exercise.
        val exercise = lesson.lessonItems.filterIsInstance<YouTubeChooserExercise>().single()

        // Every pick builds its own crash reporter, player and view model, so the second verdict
        // cannot be carried over from the first.
        fun pick(answerId: Long): LetterState {
            val crash = unstartedCrashReporter()
            val player = YouTubePlayerViewModel(crash, root.userRepository.get())
            val viewModel = YouTubeChooserViewModelImpl(
                crash, root.userRepository.get(), root.exerciseRepository.get(), Dispatchers.Main, player, root.vibrator.get()
            )
            val screen = CoroutineScope(Dispatchers.Main)
            // Both flows are collected for the whole round so they stay active; the waits below
            // read their current values.
            screen.launch { viewModel.observeAnswers().collect {} }
            screen.launch { viewModel.exerciseIdIfFilled.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            // The exercise is only played after its video has reached the view model.
            runMainUntil { viewModel.video.value == exercise.video }
            viewModel.playVideo()
            viewModel.selectAnswer(answerId)
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            // Requesting evaluation pauses the player synchronously, before the server has
            // answered.
            assertEquals(PlayerState.Paused, viewModel.playerState.value)
            // The loop waits for both a successful evaluation and at least one answer in a state
            // other than PLACED or SELECTED, which is the verdict being applied to the list.
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource && viewModel.observeAnswers().value.any { it.state != LetterState.PLACED && it.state != LetterState.SELECTED } }
            return viewModel.observeAnswers().value.single { it.answer.id == answerId }.state
        }

        assertEquals(LetterState.INCORRECT, pick(9202))
        assertEquals(LetterState.CORRECT, pick(9201))
    }
}
