package com.belriria.student.feature.dashboard.learning.flash_card

import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J18: a lesson opens on its flash cards; Next goes through them, and after the last one the lesson moves on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class FlashCardsPagerFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theCardsLeadToTheLessonsExercises() {
        val activity = startLesson(api, 101)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
        navHost.navController.popBackStack()
        runMainUntil { navHost.childFragmentManager.fragments.any { it is LessonItemContainerFragment && it.view != null } }
        val container = navHost.childFragmentManager.fragments.filterIsInstance<LessonItemContainerFragment>().single()
        fun shown() = container.childFragmentManager.findFragmentById(R.id.lesson_view_pager)?.childFragmentManager?.primaryNavigationFragment

        runFramesUntil { (shown() as? FlashCardsPagerFragment)?.view?.findText("Hello") != null }
        val pager = shown() as FlashCardsPagerFragment
        pager.binding.actionButton.performClick()
        runFramesUntil { pager.binding.pager.currentItem == 1 && pager.viewModel.isLastPage.value }
        pager.binding.actionButton.performClick()
        runFramesUntil { shown() is SingleChoiceFragment }
    }
}
