/*
 * Checks the streak calendar sheet inside the dashboard, with no lesson screen involved. A lesson
 * is first evaluated straight through LessonRepositoryImpl against the AccountRoot's API.
 * DashboardActivity is then built with a fragment factory that replaces the Learn tab, and the
 * sheet is opened by navigating its graph on the bottom-navigation host. The week's day bindings
 * are gathered by walking the view tree, then checked for full visibility, a single earned day,
 * and an icon and name on every day. Finally the close button must lead back to the Learn
 * destination.
 */
package com.belriria.student.feature.dashboard.learning.lesson.streak.calendar

import account.AccountRoot
import account.AccountTestApp
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import api.request.LessonEvaluationRequest
import app.billing.runMainUntil
import app.dashboard.DashboardActivityArgs
import app.databinding.BaseStreakDayBinding
import app.streak.StreakStatus
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.LessonRepositoryImpl
import lessonitem.LessonItemFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import time.DateTimeProvider

/**
 * K3: the streak calendar sheet opened in the dashboard's graph (as the Learn header does) draws
 * this week's days from the streak history, today earned after a lesson, and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class StreakCalendarFragmentTest {
    /**
     * One AccountRoot per test instance supplies the component, users and API used below; stop
     * closes it after the test.
     */
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun thisWeekIsDrawnDayByDayAndTheSheetCloses() {
        // runBlocking makes the evaluation finish before any activity is built.
        runBlocking {
            val lessons = LessonRepositoryImpl(app.root.lessonApi.get(), LessonItemFactory(), DateTimeProvider(), app.users, app.root.settingsRepositoryFactory.get())
            // first() takes only the first emitted lesson; its sessionId is what the evaluation
            // request names.
            val lesson = lessons.observeLesson(101, null, TargetLanguage(LanguageRes.EN, emptyList(), true), null, null, false).first()
            // first() waits for the evaluation's first result and stops collecting there.
            lessons.evaluateLesson(LessonEvaluationRequest(lesson.sessionId, null, null, null), lesson.type).first()
        }
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            DashboardActivity::class.java,
            Intent(context, DashboardActivity::class.java).putExtras(DashboardActivityArgs(StartupAction.Nothing).toBundle())
        )
        // The Learn tab's fragment is not in the build yet: a blank fragment stands in for it.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Class names ending in .LearnFragment get a plain Fragment, and every other class
            // goes through the default instantiation.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".LearnFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        val activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.bottom_nav_menu) as NavHostFragment

        // Navigating to a graph's id with ActionOnlyNavDirections opens that graph's start
        // destination, with no arguments.
        host.navController.navigate(ActionOnlyNavDirections(R.id.streak_calendar_nav_graph))
        runMainUntil { host.childFragmentManager.fragments.any { it is StreakCalendarFragment && it.view != null } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<StreakCalendarFragment>().single()
        val list = sheet.binding.streakRecyclerView
        // Waits for seven bindings, Monday to Sunday; days searches the whole list's view tree,
        // not just its direct children.
        com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil { days(list).size == 7 }
        val week = days(list)
        // The whole week lies on the sheet, between its page buttons (Mon and Sun were cut).
        assertTrue(week.all { day -> android.graphics.Rect().also { day.root.getGlobalVisibleRect(it) }.width() == day.root.width })
        // Exactly one day may be EARNED_ACTIVE: today, earned by the lesson evaluated at the
        // start.
        assertEquals(1, week.count { it.item!!.status == StreakStatus.EARNED_ACTIVE })
        assertTrue(week.all { it.icon.drawable != null && it.nameView.text.isNotEmpty() })

        sheet.binding.closeButton.performClick()
        // Closing must return to navigation_learn, where the blank fragment sits.
        runMainUntil { host.navController.currentDestination!!.id == R.id.navigation_learn }
    }

    /**
     * Depth-first search: a view with a BaseStreakDayBinding is returned alone, without looking
     * into its children. Other ViewGroups are searched child by child, so days come back in layout
     * order; any other view yields nothing.
     */
    private fun days(view: View): List<BaseStreakDayBinding> {
        (DataBindingUtil.getBinding<ViewDataBinding>(view) as? BaseStreakDayBinding)?.let { return listOf(it) }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { days(view.getChildAt(it)) } else emptyList()
    }
}
