package com.belriria.student.feature.dashboard.learning.lesson

import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Looper
import java.time.Duration
import android.view.View
import com.belriria.student.R
import apistandin.ApiStandIn
import androidx.fragment.app.FragmentActivity
import extensions.ActivityExtensions
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.lesson4.LessonViewModelFactory
import app.di.LessonViewModelFactory as ActivityLessonViewModelFactory
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import javax.inject.Provider
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * L1: a lesson tapped on the Learn tab (its start intent) opens the lesson screen, which loads the
 * lesson from the server and warns a muted device. The screen's fields are set as its
 * injector will set them; the lesson view model comes from its factory over the root's parts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonActivityTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun theTappedLessonOpensAndLoads() {
        val root = signedInRoot(api)
        val context: Context = RuntimeEnvironment.getApplication()
        // The Learn tab's screen starts the lesson.
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val intent = shadowOf(learnTab).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, intent.component?.className)

        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        val controller = Robolectric.buildActivity(LessonActivity::class.java, intent)
        val activity = controller.get()
        // The validation sounds are not in the root yet.
        // As the injector provides it: kept in the activity's store, where the lesson's fragments find it.
        activity.viewModel = ActivityLessonViewModelFactory.provideViewModel(activity, LessonViewModelFactory(
            Provider { unstartedCrashReporter() }, root.userRepository, root.lessonRepository, root.audioPlayer,
            root.userSettingsRepository, root.settingsRepositoryFactory, Provider { "correct" }, Provider { "incorrect" },
            root.expressionsViewModel, root.settingsStore, root.lowVolumeMonitor, root.clock,
            Provider { root.workManagerHolder.get() }, root.streakCountDownScheduler, Provider { root.vibrator.get() }
        ))
        activity.keyboardControl = root.keyboardControl.get()
        activity.viewModelFactory = root.viewModelFactoryProvider.get()
        activity.navigator = root.navigatorProvider.get()
        activity.emailClient = root.emailClient.get()
        controller.setup()

        runMainUntil { activity.viewModel.lesson.value != null }
        assertEquals("Greetings", (activity.viewModel.lesson.value as ExerciseLesson).title)
        // An exercise lesson's screen is on the lesson background; the step bar waits for the
        // lesson's steps, which the item container reports.
        runMainUntil { (activity.binding.root.background as? ColorDrawable)?.color == context.getColor(R.color.lesson_background) }
        assertEquals(View.INVISIBLE, activity.binding.progressIndicator.visibility)

        // The muted device is told so once, for three seconds.
        runMainUntil { activity.binding.notificationContainer.visibility == View.VISIBLE }
        assertEquals("Your sound is off", activity.binding.dropdownNotificationHud.titleView.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        runMainUntil { activity.binding.notificationContainer.visibility == View.GONE }
    }
}
