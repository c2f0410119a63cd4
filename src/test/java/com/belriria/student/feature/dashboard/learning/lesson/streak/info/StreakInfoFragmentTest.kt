package com.belriria.student.feature.dashboard.learning.lesson.streak.info

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** K4: the streak rules sheet shows the days in a row the server counts and the hours left today. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class StreakInfoFragmentTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theSheetShowsTheStreakAndTheHoursLeft() {
        val root = signedInRoot(api)
        LessonActivityTest.injector = root.fragmentInjector()
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination != null }
        val days = runBlocking { root.userRepository.get().getStreakHistory(0).first() }.currentStreak

        navHost.navController.navigate(R.id.action_global_streakInfoFragment)
        runMainUntil { navHost.childFragmentManager.fragments.any { it is StreakInfoFragment && it.view != null } }
        val view = navHost.childFragmentManager.fragments.filterIsInstance<StreakInfoFragment>().single().requireView()
        val daysView = view.findViewById<TextView>(R.id.streak_info_days)!!
        runMainUntil { daysView.text.isNotEmpty() }
        assertEquals(if (days == 1) "1 day in a row" else "$days days in a row", daysView.text.toString())
        assertTrue(view.findViewById<TextView>(R.id.streak_info_hours_left)!!.text.matches(Regex("\\d+ hours? left today")))
    }
}
