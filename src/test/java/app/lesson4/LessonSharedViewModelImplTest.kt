/*
 * Drives the lesson view model end to end on Robolectric. A DI root signed in against ApiStandIn
 * supplies the repositories, the factory builds the view model, and a coroutine on the main
 * dispatcher records every ChatbotEffect it emits. The music stream is muted first. The test then
 * loads lesson 101 and waits for both the lesson and a first effect, and checks the title, the
 * content request, the muted-device warning and a single scheduled count-down. Setting an
 * assignment id fills the progress bar. A second load of the same lesson checks that the warning
 * is not emitted again.
 */
package app.lesson4

import android.content.Context
import android.media.AudioManager
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.streak.StreakCountDownScheduler
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import javax.inject.Provider
import lesson.signedInRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** L1: a lesson tapped on the Learn tab is loaded by the lesson's view model, built from the DI root. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LessonSharedViewModelImplTest {

    /**
     * Started in a field initialiser, so each test instance gets its own server, because JUnit 4
     * creates one instance per test; api.calls() is searched below for the lesson request.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun aLessonIsLoadedAndAMutedDeviceIsWarnedOnce() {
        val root = signedInRoot(api)
        // The music stream is set to 0 before the view model exists, so the first load already
        // sees a muted device, and the volume is never raised again for the rest of the test.
        val context: Context = RuntimeEnvironment.getApplication()
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        var countDownsScheduled = 0
        // Counts schedule() calls so the test can check that one load schedules exactly one
        // count-down; cancel does nothing.
        val countDown = object : StreakCountDownScheduler {
            override suspend fun schedule() {
                countDownsScheduled++
            }

            override fun cancel() = Unit
        }
        // The validation sounds and the streak count-down scheduler are not in the root yet.
        val viewModel = LessonViewModelFactory(
            Provider { unstartedCrashReporter() }, root.userRepository, root.lessonRepository, root.audioPlayer,
            root.userSettingsRepository, root.settingsRepositoryFactory, Provider { "correct" }, Provider { "incorrect" },
            root.expressionsViewModel, root.settingsStore, root.lowVolumeMonitor, root.clock,
            Provider { root.workManagerHolder.get() }, Provider { countDown }, Provider { root.vibrator.get() }
        ).get()
        val effects = mutableListOf<ChatbotEffect>()
        val screen = CoroutineScope(Dispatchers.Main)
        // Started before loadLesson so the effects list receives what the load emits; screen is
        // cancelled at the end to stop this collector.
        screen.launch { viewModel.actions.collect { effects += it } }

        viewModel.loadLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        // runMainUntil lets the main looper run the load's coroutines; waiting on both conditions
        // makes sure effects[0] exists before it is read.
        runMainUntil { viewModel.lesson.value != null && effects.isNotEmpty() }

        val lesson = viewModel.lesson.value as ExerciseLesson
        assertEquals("Greetings", lesson.title)
        assertTrue(api.calls().any { it.contains("2/contents/lesson/101") })
        assertEquals(ChatbotEffect.MissingGoogleAppEvent(isNotInstalled = true), effects[0])
        assertEquals(1, countDownsScheduled)
        assertEquals(false, viewModel.isLessonLoading.value)
        // The exercise shown in the item container is placed on the lesson's progress bar.
        viewModel.setAssignmentId(7001)
        runMainUntil { viewModel.lessonProgress.value != null }
        // The progress list has one entry per flow item, e.g. a lesson with 5 items in
        // lessonFlowProgressItemList gives a progress value of size 5.
        assertEquals(lesson.lessonFlowProgressItemList.size, viewModel.lessonProgress.value!!.size)

        // The screen opened again: the device is still muted, but the warning is not repeated.
        viewModel.loadLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        // Waits on the second request for the lesson, because lesson.value is already non-null
        // from the first load.
        runMainUntil { api.calls().count { it.contains("2/contents/lesson/101") } == 2 }
        // Still one, although the volume is still 0: the second load must not emit another
        // MissingGoogleAppEvent.
        assertEquals(1, effects.count { it is ChatbotEffect.MissingGoogleAppEvent })
        screen.cancel()
    }
}
