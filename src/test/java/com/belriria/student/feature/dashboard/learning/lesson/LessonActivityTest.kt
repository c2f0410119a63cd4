package com.belriria.student.feature.dashboard.learning.lesson

import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import com.belriria.student.R
import apistandin.ApiStandIn
import androidx.fragment.app.FragmentActivity
import extensions.ActivityExtensions
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import app.billing.runMainUntil
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import di.InjectorProvider
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import app.base.BaseViewModel
import java.io.IOException
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_intro.LessonIntroDialogFragment
import org.junit.Test
import audioplayer.AudioPlayerImpl
import androidx.media3.common.Player
import com.belriria.student.feature.billing.parent.ShopActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * L1: a lesson tapped on the Learn tab (its start intent) opens the lesson screen, which loads the
 * lesson from the server and warns a muted device. The screen is injected by the app's
 * root: its lesson view model comes from the lesson factory over the root's parts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class LessonActivityTest {

    /** The application the activities take their injector from. */
    class InjectingApp : Application(), InjectorProvider, HasAndroidInjector {
        override fun injector(): AndroidInjector<Any> = injector!!
        override fun androidInjector(): AndroidInjector<Any> = injector!!
    }

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        injector = null
    }

    companion object {
        var injector: AndroidInjector<Any>? = null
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
        // The app's injector (the root's) builds the screen's view model and parts.
        injector = root.fragmentInjector()
        val activity = Robolectric.buildActivity(LessonActivity::class.java, intent).setup().get()

        runMainUntil { activity.viewModel.lesson.value != null }
        assertEquals("Greetings", (activity.viewModel.lesson.value as ExerciseLesson).title)
        // An exercise lesson's screen is on the lesson background; the step bar shows the lesson's
        // steps (its two flash cards and three exercises), which the item container reports.
        runMainUntil { (activity.binding.root.background as? ColorDrawable)?.color == context.getColor(R.color.lesson_background) }

        // The muted device is told so once, for three seconds (the items' screens may have let
        // the clock run past them already).
        runMainUntil { activity.binding.dropdownNotificationHud.titleView.text.toString() == "Your sound is off" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        runMainUntil { activity.binding.notificationContainer.visibility == View.GONE }
        runMainUntil { activity.binding.progressIndicator.visibility == View.VISIBLE }
        assertEquals(5, activity.binding.progressIndicator.max)
    }

    /** An expression test started from Practice (no lesson id, only the kind of expressions) loads. */
    @Test
    fun anExpressionTestFromPracticeOpensAndLoads() {
        injector = signedInRoot(api).fragmentInjector()
        val activity = startLesson(LessonArguments(lessonType = LessonType.EXPRESSION_EXERCISE, expressionListType = ExpressionListType.Passive))

        runMainUntil { activity.viewModel.lesson.value != null }
        assertEquals(LessonType.EXPRESSION_EXERCISE, activity.viewModel.lesson.value!!.type)
        assertTrue(api.calls().contains("GET /2/contents/expression_test/all/passive"))
    }

    /** L1: once the lesson is loaded, the screen's graph opens the lesson's intro sheet. */
    @Test
    fun theLoadedLessonOpensItsIntroSheet() {
        val root = signedInRoot(api)
        injector = root.fragmentInjector()
        val activity = startLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment

        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<LessonIntroDialogFragment>().single()
        runMainUntil { sheet.dialog?.isShowing == true }
        assertSame(activity.viewModel, sheet.viewModel)
    }

    /** A lesson opened while the server can't be reached says so once: what went wrong, then what to check. */
    @Test
    fun aLessonOpenedOfflineShowsTheNetworkError() {
        injector = signedInRoot(api).fragmentInjector()
        api.close()
        startLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        // Network errors are retried a few times first.
        runMainUntil { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertEquals(
            listOf("Something went wrong", "Check your internet connection and that a web browser is installed, then try again."),
            listOf(dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString(), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        )
    }

    /** The lesson screen and its intro sheet share the lesson's view model: its error opens one dialog, not two. */
    @Test
    fun anErrorWhileTheIntroSheetIsOpenIsShownOnce() {
        injector = signedInRoot(api).fragmentInjector()
        val activity = startLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
        runMainUntil { navHost.childFragmentManager.fragments.filterIsInstance<LessonIntroDialogFragment>().single().dialog?.isShowing == true }

        (activity.viewModel as BaseViewModel).showError(IOException("offline"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().size)
    }

    /** L20: the intro sheet plays the lesson's own audio, through the app's audio player (ExoPlayer). */
    @Test
    fun theIntroSheetPlaysTheLessonsAudio() {
        val root = signedInRoot(api)
        injector = root.fragmentInjector()
        // The stand-in serves it: the player loads its 1.3 s.
        var loaded = 0L
        (root.audioPlayer.get() as AudioPlayerImpl).exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                val player = (root.audioPlayer.get() as AudioPlayerImpl).exoPlayer
                if (playbackState == Player.STATE_READY) loaded = player.duration
            }
        })
        val activity = startLesson(LessonArguments(lessonId = 102, lessonType = LessonType.AUDIO_VIDEO_LESSON))
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment

        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
        runMainUntil { runBlocking { root.audioPlayer.get().state.first().audio } != null }
        assertEquals(api.baseUrl() + "media/audio/102.mp3", runBlocking { root.audioPlayer.get().state.first().audio!!.url })
        runMainUntil { loaded == 1300L }
    }

    /** L1: a tap on the lesson's timer opens the shop for a user who isn't a kid. */
    @Test
    fun theTimerOpensTheShop() {
        val root = signedInRoot(api)
        injector = root.fragmentInjector()
        val activity = startLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        activity.viewModel.onTimerClicked()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ShopActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The user's streak rolls over at the server's round of streak: a loaded lesson books the count-down push, and the widgets get the streak. */
    @Test
    fun aLoadedLessonBooksTheCountDownAndTheWidgetsGetTheStreak() {
        val root = signedInRoot(api)
        injector = root.fragmentInjector()
        val activity = startLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        runMainUntil { activity.viewModel.lesson.value != null }

        runMainUntil { root.workManager.get().getWorkInfosForUniqueWork("streak_count_down").get().isNotEmpty() }
        assertTrue(runBlocking { root.streakWidgetInitializer.get().initialize() } != null)
    }

    /** Back half-way through a lesson opens the leave sheet: Stay keeps the lesson, Leave closes it. */
    @Test
    fun backDuringTheLessonAsksBeforeLeaving() {
        injector = signedInRoot(api).fragmentInjector()
        val activity = startLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        activity.pastIntro()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        fun back(): ChoiceFragment {
            activity.onBackPressedDispatcher.onBackPressed()
            runMainUntil { navHost.childFragmentManager.fragments.any { it is ChoiceFragment && it.view != null } }
            return navHost.childFragmentManager.fragments.filterIsInstance<ChoiceFragment>().single()
        }

        back().binding.primaryButton.root.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonItemContainerFragment && navHost.childFragmentManager.fragments.none { it is ChoiceFragment } }
        assertFalse(activity.isFinishing)
        back().binding.secondaryButton.root.performClick()
        runMainUntil { activity.isFinishing }
    }

    /** The lesson screen as a tab of the dashboard starts it. */
    private fun startLesson(arguments: LessonArguments): LessonActivity {
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(tab, arguments)
        return Robolectric.buildActivity(LessonActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
    }
}
