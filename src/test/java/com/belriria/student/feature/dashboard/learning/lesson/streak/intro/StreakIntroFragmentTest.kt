package com.belriria.student.feature.dashboard.learning.lesson.streak.intro

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.descendants
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.custom_view.button.CustomButton
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import extensions.ActivityExtensions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usersettings.ConsentType

/**
 * K1: the streak intro, opened in the lesson's graph, is marked shown on the server; a user who has
 * seen the widget intro already is done with one tap, which leaves the lesson screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class StreakIntroFragmentTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theIntroIsMarkedShownAndTheButtonLeaves() {
        val root = signedInRoot(api)
        val settings = root.userSettingsRepository.get()
        runBlocking { settings.update(mapOf(ConsentType.STREAK_WIDGET_INTRO_SHOWN to true)).first() }
        LessonActivityTest.injector = root.fragmentInjector()
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination != null }

        navHost.navController.navigate(R.id.action_global_streakIntroFragment)
        runMainUntil { navHost.childFragmentManager.fragments.any { it is StreakIntroFragment && it.view != null } }
        val intro = navHost.childFragmentManager.fragments.filterIsInstance<StreakIntroFragment>().single()
        runMainUntil { runBlocking { settings.observeConsent(ConsentType.STREAK_INTRO_SHOWN, false).first() } }
        // Seven weekday labels, Monday first.
        assertEquals(7, intro.requireView().findViewById<LinearLayout>(R.id.linearLayout)!!.childCount)

        val actionButton = (intro.requireView() as ViewGroup).descendants.filterIsInstance<CustomButton>().single()
        runMainUntil { actionButton.text == "Got it" }
        actionButton.performClick()
        // Closing at the lesson's end leaves the lesson screen.
        runMainUntil { activity.isFinishing }
    }
}
