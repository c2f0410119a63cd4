package com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.checkAndAwaitVerdict
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.showExercise
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L10: a statement over the picture's card, true and false to pick; the pick is checked and its verdict shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class TrueOrFalsePictureFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    private fun pick(activity: LessonActivity, screen: TrueOrFalsePictureFragment, answer: String) {
        runFramesUntil { screen.binding.recyclerView.findText(answer) != null }
        (screen.binding.recyclerView.findText(answer)!!.parent as View).performClick()
        runMainUntil { activity.viewModel.lessonId.value == 11301L }
        activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
        runFramesUntil { screen.binding.backgroundView.background is ColorDrawable }
    }

    @Test
    fun theStatementAndAWrongThenARightAnswer() {
        val activity = startLesson(api, 113)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
        navHost.navController.popBackStack()
        runMainUntil { navHost.childFragmentManager.fragments.any { it is LessonItemContainerFragment && it.view != null } }
        val container = navHost.childFragmentManager.fragments.filterIsInstance<LessonItemContainerFragment>().single()
        fun shown() = container.childFragmentManager.findFragmentById(R.id.lesson_view_pager)?.childFragmentManager?.primaryNavigationFragment
        runFramesUntil { (shown() as? TrueOrFalsePictureFragment)?.binding?.actionButtons?.root?.findText("Goodbye") != null }
        val wrong = shown() as TrueOrFalsePictureFragment
        assertEquals("The picture says goodbye.", wrong.binding.titleView.text.toString())
        assertEquals("Viszlát", wrong.binding.actionButtons.translationText.text.toString())

        pick(activity, wrong, "False")
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
        assertEquals(activity.getColor(R.color.answer_incorrect_background), (wrong.binding.backgroundView.background as ColorDrawable).color)

        // The checked screen leaves with the lesson's pager, else it would answer the next check too.
        activity.supportFragmentManager.beginTransaction().remove(navHost).commitNow()
        val right = activity.showExercise(TrueOrFalsePictureFragment(), 113, 11301)
        pick(activity, right, "True")
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
        assertEquals(activity.getColor(R.color.answer_correct_background), (right.binding.backgroundView.background as ColorDrawable).color)
    }
}
