/*
 * Loads lesson 112 from an ApiStandIn server and answers its single image descriptor exercise
 * twice, checking the last vibration each time. One answer id gives ErrorVibration and the other
 * SuccessVibration. Each answer builds a fresh ImageDescriptorViewModelImpl. Its audio and
 * expression view models share the same recording vibrator, so a vibration from any of them is
 * captured.
 */
package imagedescriptor

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.expression.viewmodel.ExpressionViewModelImpl
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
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
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.VibrationEvent
import vibration.Vibrator2

/** L16: a picture exercise's verdict is felt as the other exercises' are, right or wrong. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageDescriptorViewModelImplTest {

    /**
     * A server per test instance, closed in tearDown.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun theVerdictVibratesAsRightOrWrong() {
        val root = signedInRoot(api)
        val lesson = runBlocking {
            root.lessonRepository.get().observeLesson(112, null, null, null, null, false).first() as ExerciseLesson
        }
        val exercise = lesson.lessonItems.filterIsInstance<ImageDescriptorExercise>().single()

        fun answer(answerId: Long): VibrationEvent {
            val felt = mutableListOf<VibrationEvent>()
            // Records events instead of vibrating, so the test can read them back.
            val vibrator = object : Vibrator2 {
                override fun vibrate(event: VibrationEvent) {
                    felt += event
                }
            }
            val crash = unstartedCrashReporter()
            // A fresh view model and recorder per answer, so the two verdicts share no state.
            val viewModel = ImageDescriptorViewModelImpl<ImageDescriptorExercise>(
                crash, root.userRepository.get(), root.exerciseRepository.get(), Dispatchers.Main,
                AudioPlayerViewModelImpl(crash, root.userRepository.get(), root.audioPlayer.get(), vibrator),
                ExpressionViewModelImpl(crash, root.userRepository.get(), root.expressionRepository.get(), vibrator),
                root.settingsRepositoryFactory.get(), root.syncService.get(), vibrator
            )
            // Collected so exerciseIdIfFilled stays current while it is polled.
            CoroutineScope(Dispatchers.Main).launch { viewModel.exerciseIdIfFilled.collect {} }
            viewModel.setExerciseArguments(lesson.id, exercise)
            // The chosen answer's id; once it is set the exercise counts as filled.
            viewModel.setExerciseId(answerId)
            runMainUntil { viewModel.exerciseIdIfFilled.value == exercise.id }
            viewModel.onEvaluationRequested()
            // Waits for the server's verdict; its vibration is expected to be recorded by then.
            runMainUntil { viewModel.evaluation.value is Resource.SuccessResource }
            // last() takes the most recent event, after any earlier one from the same run.
            return felt.last()
        }

        assertEquals(ErrorVibration, answer(11211))
        assertEquals(SuccessVibration, answer(11212))
    }
}
