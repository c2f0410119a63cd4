package com.belriria.student.feature.classroom

import account.AccountRoot
import account.AccountTestApp
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.billing.runMainUntil
import app.dashboard.DashboardActivityArgs
import com.belriria.student.R
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import com.belriria.student.feature.classroom.join.ClassroomJoinParams
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.StartupAction
import kotlinx.coroutines.flow.first
import app.billing.onMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** CL1-CL5: the Classroom tab lists the joined class, which opens with its menu; leaving it from the menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class ClassroomScreensTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun openClassroomTab(): DashboardActivity {
        val user = onMain { app.users.getCachedUser() }
        // A student of English (the class's language).
        onMain { app.users.cacheUser(user.copy(isClassroomMember = true, targetLanguage = TargetLanguage(LanguageRes.EN, emptyList(), true))) }
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            DashboardActivity::class.java,
            Intent(context, DashboardActivity::class.java).putExtras(DashboardActivityArgs(StartupAction.Nothing).toBundle())
        )
        // The Learn tab's list rows (their bindings) are not in the build yet: a blank fragment stands in for the tab.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".LearnFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        val dashboard = controller.setup().get()
        runMainUntil { dashboard.binding.bottomNav.menu.findItem(R.id.navigation_classroom) != null }
        dashboard.binding.bottomNav.selectedItemId = R.id.navigation_classroom
        return dashboard
    }

    private fun DashboardActivity.classList() = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<ClassroomClassListFragment>().firstOrNull()

    /** CL2: the join row opens the join sheet; the typed code finds the class, and joining lists it. */
    @Test
    fun aClassIsJoinedWithItsCode() {
        val dashboard = openClassroomTab()
        fun classList() = dashboard.classList()
        runMainUntil { classList()?.view != null && classList()!!.binding.classList.childCount == 1 }
        classList()!!.binding.classList.getChildAt(0).performClick()
        fun join() = dashboard.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ClassroomJoinFragment>().firstOrNull()
        runMainUntil { join()?.view != null }
        // The sheet names its action once, and the help for a code that is not valid waits for such a code.
        assertEquals(1, join()!!.binding.root.texts().count { it == "Join a class" })
        assertEquals(View.GONE, join()!!.binding.invalidCodeLayout.root.visibility)
        join()!!.binding.input.input.setText("abc123")
        runMainUntil { join()!!.binding.input.helperText?.toString() == "Teacher: Anna Teacher" }
        join()!!.binding.termsCheck.performClick()
        join()!!.binding.privacyCheck.performClick()
        runMainUntil { join()!!.binding.joinButton.isEnabled }
        // The list refetches on the join's class event, but at most once per 400 ms (throttleFirst).
        Thread.sleep(450)
        join()!!.binding.joinButton.performClick()

        runMainUntil { "English 7.B" in classList()!!.binding.classList.texts() }
        val user = onMain { app.users.getCachedUser() }
        assertEquals(0L, app.standIn.classroomStudent("class-1", user.id).get("proStatus").asLong)
    }

    /** CL2 from an invitation link: the code comes with the sheet's arguments, which describe the class at once. */
    @Test
    fun anInvitationLinkDescribesTheClass() {
        val dashboard = openClassroomTab()
        runMainUntil { dashboard.classList()?.view != null }
        dashboard.classList()!!.findNavController().navigate(
            R.id.action_classroomClassListFragment_to_classroomJoinFragment,
            bundleOf("classroomJoinParams" to ClassroomJoinParams("ABC123", "invitation-1"))
        )
        fun join() = dashboard.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ClassroomJoinFragment>().firstOrNull()
        runMainUntil { join()?.view != null && join()!!.binding.description.text.toString() == "You are joining English 7.B, taught by Anna Teacher." }
        assertEquals(View.GONE, join()!!.binding.input.root.visibility)
    }

    @Test
    fun aJoinedClassOpensFromTheTabAndIsLeftFromItsMenu() {
        val user = onMain { app.users.getCachedUser() }
        onMain { app.root.classroomRepository.get().joinClassroom(user, "ABC123", "Ada Student", null).first() }
        val dashboard = openClassroomTab()
        fun classList() = dashboard.classList()
        runMainUntil { classList()?.view != null && "English 7.B" in classList()!!.binding.classList.texts() }

        // A class row (the first row is "join a class") opens the class's screen.
        classList()!!.binding.classList.getChildAt(1).performClick()
        runMainUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        // The manifest declares the class screen, so Android can start it.
        assertNotNull(dashboard.packageManager.resolveActivity(shadowOf(dashboard).peekNextStartedActivity(), 0))
        val classroom = Robolectric.buildActivity(ClassroomActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        runMainUntil { classroom.binding.toolbar.title == "English 7.B" && classroom.binding.menuButton.visibility == View.VISIBLE }
        // CL4: the Open tab lists the class's open assignments with their lessons.
        runMainUntil { classroom.binding.viewPager.texts().containsAll(listOf("Food words", "At the café", "Travel words")) }
        // An open assignment's deadline names its date.
        assertTrue(classroom.binding.viewPager.texts().any { it.startsWith("Deadline: ") })
        // The loaded rows keep no grey placeholder bars (their shimmers are hidden).
        fun View.shimmers(): List<View> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shimmers() } + listOf(this).filter { it is com.facebook.shimmer.ShimmerFrameLayout } else emptyList()
        assertTrue(classroom.binding.viewPager.shimmers().none { it.isShown })

        classroom.binding.menuButton.performClick()
        fun menu() = classroom.supportFragmentManager.fragments.filterIsInstance<ClassroomMenuFragment>().firstOrNull()
        runMainUntil { menu()?.view.let { it != null && "Leave class" in it.texts() } }
        (menu()!!.requireView() as ViewGroup).getChildAt(0).performClick()

        fun leave() = classroom.supportFragmentManager.fragments.filterIsInstance<ClassroomMenuLeaveFragment>().firstOrNull()
        runMainUntil { leave()?.view != null }
        leave()!!.requireView().findViewById<View>(R.id.yes_button)!!.performClick()
        runMainUntil { app.standIn.classroomStudent("class-1", user.id) == null }
        assertNull(app.standIn.classroomStudent("class-1", user.id))
        // The left class's screen closes, back to the class list.
        runMainUntil { classroom.isFinishing }
        // A change to the stored user reloads the closing screen's pages, which the service now refuses.
        val calls = app.standIn.calls().size
        onMain { app.users.cacheUser(user.copy(fullName = "Ada Student")) }
        runMainUntil { app.standIn.calls().drop(calls).count { "/assignments/" in it } == 2 }
        Thread.sleep(300)
        runMainUntil { true }
    }
}
