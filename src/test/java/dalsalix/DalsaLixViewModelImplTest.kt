package dalsalix

import android.app.Application
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.youtube.playerstate.YouTubePlayerViewModel
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.model.learning.exercise.BaseDalsaLixExercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import dalsalix.viewmodel.DalsaLixViewModelImpl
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

/** L6 (view model; its screen is not in yet): each gap's picked option goes into the text, and each gap is marked right or wrong. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DalsaLixViewModelImplTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun pickedOptionsFillTheGapsAndAreMarked() {
        val root = signedInRoot(api)
        val lesson = runBlocking { root.lessonRepository.get().observeLesson(115, null, null, null, null, false).first() as ExerciseLesson }
        val exercise = lesson.lessonItems.filterIsInstance<BaseDalsaLixExercise>().single()

        fun fill(vararg options: String): Pair<String, List<Int>> {
            val crash = unstartedCrashReporter()
            val vibrator = root.vibrator.get()
            val viewModel = DalsaLixViewModelImpl(
                crash, root.userRepository.get(), DalsaLixModelFactory(), root.exerciseRepository.get(), Dispatchers.Main,
                YouTubePlayerViewModel(crash, root.userRepository.get()),
                AudioPlayerViewModelImpl(crash, root.userRepository.get(), root.audioPlayer.get(), vibrator),
                root.settingsRepositoryFactory.get(), vibrator
            )
            val screen = CoroutineScope(Dispatchers.Main)
            screen.launch { viewModel.solvingFieldText.collect {} }
            screen.launch { viewModel.answerItems.collect {} }
            screen.launch { viewModel.exerciseIdIfFilled.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            // The first gap is the one filled at first; after each pick the next empty gap is.
            options.forEach { option ->
                runMainUntil { viewModel.answerItems.value.any { it.answer.text == option } }
                viewModel.dalsaLixWithOption(viewModel.answerItems.value.first { it.answer.text == option })
            }
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource && colours(viewModel).size == 2 }
            return viewModel.solvingFieldText.value.toString() to colours(viewModel)
        }

        val green = android.graphics.Color.parseColor("#2EAD5B")
        val red = android.graphics.Color.parseColor("#E53935")
        assertEquals("I eat coffee and some tea." to listOf(red, green), fill("eat", "some"))
        assertEquals("I drink coffee and some tea." to listOf(green, green), fill("drink", "some"))
    }

    private fun colours(viewModel: DalsaLixViewModelImpl): List<Int> {
        val text = viewModel.solvingFieldText.value as? Spanned ?: return emptyList()
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java).sortedBy { text.getSpanStart(it) }.map { it.foregroundColor }
    }
}
