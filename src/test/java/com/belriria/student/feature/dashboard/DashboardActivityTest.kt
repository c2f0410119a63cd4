package com.belriria.student.feature.dashboard

import account.AccountRoot
import account.AccountTestApp
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.billing.runMainUntil
import app.dashboard.DashboardActivityArgs
import com.belriria.student.R
import com.belriria.student.feature.onboarding.StartupAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** D1: a signed-in classroom member lands on the dashboard with the Learn, Practice and Classroom tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class DashboardActivityTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun aClassroomMemberGetsTheThreeTabs() {
        val user = runBlocking { app.users.getCachedUser() }
        runBlocking { app.users.cacheUser(user.copy(isClassroomMember = true)) }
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
        val activity = controller.setup().get()

        // The menu is rebuilt with the classroom tab once the membership is known.
        val menu = activity.binding.bottomNav.menu
        runMainUntil { menu.findItem(R.id.navigation_classroom) != null }
        assertEquals(
            listOf(R.id.navigation_learn, R.id.navigation_practice, R.id.navigation_classroom),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        assertEquals(R.id.navigation_learn, activity.binding.bottomNav.selectedItemId)
    }
}
