package com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture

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

/** L16: the picture's expression card and its answers; a picked answer is checked and its verdict shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class WhatIsOnThePictureFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    private fun pick(activity: LessonActivity, screen: WhatIsOnThePictureFragment, answer: String) {
        runFramesUntil { screen.binding.recyclerView.findText(answer) != null }
        (screen.binding.recyclerView.findText(answer)!!.parent as View).performClick()
        runMainUntil { activity.viewModel.lessonId.value == 11201L }
        activity.checkAndAwaitVerdict { screen.sharedViewModel.evaluation.value }
        runFramesUntil { screen.binding.backgroundView.background is ColorDrawable }
    }

    @Test
    fun theCardsExpressionAndAWrongThenARightAnswer() {
        val activity = startLesson(api, 112)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
        navHost.navController.popBackStack()
        runMainUntil { navHost.childFragmentManager.fragments.any { it is LessonItemContainerFragment && it.view != null } }
        val container = navHost.childFragmentManager.fragments.filterIsInstance<LessonItemContainerFragment>().single()
        fun shown() = container.childFragmentManager.findFragmentById(R.id.lesson_view_pager)?.childFragmentManager?.primaryNavigationFragment
        runFramesUntil { (shown() as? WhatIsOnThePictureFragment)?.binding?.actionButtons?.root?.findText("Hello") != null }
        val wrong = shown() as WhatIsOnThePictureFragment
        assertEquals("What is on the picture?", wrong.binding.titleView.text.toString())
        assertEquals("Szia", wrong.binding.actionButtons.translationText.text.toString())

        pick(activity, wrong, "Goodbye")
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
        assertEquals(activity.getColor(R.color.answer_incorrect_background), (wrong.binding.backgroundView.background as ColorDrawable).color)

        // The checked screen leaves with the lesson's pager, else it would answer the next check too.
        activity.supportFragmentManager.beginTransaction().remove(navHost).commitNow()
        val right = activity.showExercise(WhatIsOnThePictureFragment(), 112, 11201)
        pick(activity, right, "Hello")
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
        assertEquals(activity.getColor(R.color.answer_correct_background), (right.binding.backgroundView.background as ColorDrawable).color)
    }
}
