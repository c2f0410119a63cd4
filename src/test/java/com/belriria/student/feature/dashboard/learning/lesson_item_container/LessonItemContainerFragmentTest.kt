package com.belriria.student.feature.dashboard.learning.lesson_item_container

import android.view.View
import android.view.MotionEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.databinding.FragmentLessonIntroBinding
import com.belriria.student.R
import app.databinding.LessonContentBindingBase
import databinding.FragmentLessonResultSummaryBinding
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson.lesson_intro.LessonIntroDialogFragment
import androidx.fragment.app.FragmentActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import extensions.ActivityExtensions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.belriria.student.feature.dashboard.learning.exercise.screenshot

/**
 * L2 and L3: a started lesson's intro sheet closes on its items; each exercise is answered,
 * checked with the container's check button against the stand-in, its verdict shown in the
 * validation sheet, and "continue" moves the pager and the step bar on to the next item until the
 * lesson is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class LessonItemContainerFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLessonsExercisesAreCheckedOneAfterTheOther() {
        val activity = startLesson(api, 106)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<LessonIntroDialogFragment>().single()
        runMainUntil { sheet.view != null }
        val intro = DataBindingUtil.getBinding<FragmentLessonIntroBinding>(sheet.requireView())!!
        // A lesson without user data: the sheet says how to start.
        assertEquals("Ready? Tap here to start the lesson.", intro.goalText.text.toString())
        intro.content.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonItemContainerFragment }
        val container = navHost.childFragmentManager.fragments.filterIsInstance<LessonItemContainerFragment>().single()
        val check = container.binding.loadingButton.root

        fun shownExercise() = container.childFragmentManager.findFragmentById(R.id.lesson_view_pager)
            ?.childFragmentManager?.primaryNavigationFragment as? SingleChoiceFragment

        fun answer(question: String, text: String): Boolean {
            runFramesUntil { shownExercise()?.view?.findText(question) != null && shownExercise()?.view?.findText(text) != null }
            assertFalse(check.isEnabled)
            (shownExercise()!!.view!!.findText(text)!!.parent as View).performClick()
            runFramesUntil { check.isEnabled }
            assertEquals(View.VISIBLE, check.visibility)
            check.performClick()
            runFramesUntil { container.binding.coordinator.visibility == View.VISIBLE }
            return activity.viewModel.events2.value.data!!.isCorrect
        }

        assertFalse(answer("How do you ask for someone's name?", "Where are you?"))
        // A wrong answer's sheet says so, with the answer given and the right one, and its button moves on.
        assertEquals("Not quite", container.binding.headerView.text.toString())
        assertEquals(listOf("Your answer:", "Where are you?", "Correct answer:", "What is your name?"),
            container.binding.run { listOf(subtitle, description, footerView, footerText) }.filter { it.isShown }.map { it.text.toString() })
        // The user drags the sheet up to read them.
        val sheetTop = IntArray(2).also { container.binding.bottomSheet.getLocationInWindow(it) }[1] + 30f
        (0..10).forEach { step ->
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, step * 16L, action, 540f, sheetTop - step * 100f, 0))
        }
        runFramesUntil { BottomSheetBehavior.from(container.binding.bottomSheet).state != BottomSheetBehavior.STATE_SETTLING }
        container.binding.root.screenshot("wrong-answer-sheet")
        assertEquals("Continue", container.binding.primaryButton.text.toString())
        assertEquals("1/2", (container.binding.progressContainer.getChildAt(container.binding.progressContainer.childCount - 1) as TextView).text.toString())
        container.binding.primaryButton.performClick()

        assertTrue(answer("How do you say thank you back?", "You are welcome"))
        assertEquals("2/2", (container.binding.progressContainer.getChildAt(container.binding.progressContainer.childCount - 1) as TextView).text.toString())
        container.binding.primaryButton.performClick()

        // Past the last item the lesson is done: every step of its bar is.
        runFramesUntil { activity.binding.progressIndicator.progress == 2 }
        // and its result opens.
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonResultSummaryFragment }
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment?.view != null }
        val summary = DataBindingUtil.getBinding<FragmentLessonResultSummaryBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        assertEquals("Continue", summary.secondaryButton.text.toString())
        assertEquals(1, api.calls().count { it.contains("2/evaluate/exercise/7011") })
        assertEquals(1, api.calls().count { it.contains("2/evaluate/exercise/7012") })
    }

    /** A lesson content item shows its text and plays its audio; its button moves the lesson on to the next item. */
    @Test
    fun aLessonsContentLeadsToItsExercises() {
        val activity = startLesson(api, 102)
        val shown = activity.pastIntro()

        runFramesUntil { (shown() as? LessonContentFragment)?.view?.findText("Word-for-word transcript") != null }
        val content = DataBindingUtil.getBinding<LessonContentBindingBase>(shown()!!.requireView())!!
        // The page's own player plays its audio, its seek bar following it.
        content.audioBinding.playButton.performClick()
        runFramesUntil { content.audioBinding.seekBar.max == 1300 }
        assertEquals("Continue", content.button.text.toString())
        content.button.performClick()
        runFramesUntil { shown() is SingleChoiceFragment }
    }

    /** A paused lesson (the app going to the background) plays none of its audio. */
    @Test
    fun aPausedLessonPlaysNoAudio() {
        val root = signedInRoot(api)
        LessonActivityTest.injector = root.fragmentInjector()
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(tab, LessonArguments(lessonId = 102, lessonType = LessonType.AUDIO_VIDEO_LESSON))
        val lesson = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(tab).nextStartedActivity).setup()
        lesson.get().pastIntro()
        // Away (its stop silences the intro's audio) and back, then paused again.
        lesson.pause().stop().start().resume().pause()
        assertNull(runBlocking { root.audioPlayer.get().state.first().audio })
    }
}
