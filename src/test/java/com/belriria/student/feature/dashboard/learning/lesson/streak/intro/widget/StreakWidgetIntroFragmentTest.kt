package com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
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
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment
import com.belriria.student.model.core.LessonType
import com.belriria.student.widget.views.StreakWidget2x1
import extensions.ActivityExtensions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usersettings.ConsentType

/**
 * K2: a user new to the widget goes on from the streak intro to the widget intro, which is marked
 * shown on the server; they ask to pin the widget, and once the launcher places it the intro is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class StreakWidgetIntroFragmentTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theWidgetIsPinnedFromTheIntro() {
        val root = signedInRoot(api)
        LessonActivityTest.injector = root.fragmentInjector()
        val app = root.applicationProvider.get()
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination != null }

        navHost.navController.navigate(R.id.action_global_streakIntroFragment)
        runMainUntil { navHost.childFragmentManager.fragments.any { it is StreakIntroFragment && it.view != null } }
        val introButton = (navHost.childFragmentManager.fragments.filterIsInstance<StreakIntroFragment>().single().requireView() as ViewGroup)
            .descendants.filterIsInstance<CustomButton>().single()
        runMainUntil { introButton.text == "Continue" }
        introButton.performClick()

        runMainUntil { navHost.childFragmentManager.fragments.any { it is StreakWidgetIntroFragment && it.view != null } }
        val widgetIntro = navHost.childFragmentManager.fragments.filterIsInstance<StreakWidgetIntroFragment>().single()
        val settings = root.userSettingsRepository.get()
        runMainUntil { runBlocking { settings.observeConsent(ConsentType.STREAK_WIDGET_INTRO_SHOWN, false).first() } }
        widgetIntro.requireView().findViewById<CustomButton>(R.id.streak_widget_intro_pin)!!.performClick()

        // The launcher places the widget: its provider is enabled.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(ComponentName(app, StreakWidget2x1::class.java)))
        runMainUntil { activity.isFinishing }
    }
}
