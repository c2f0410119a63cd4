/*
 * Hosts TimerGiftFragment in FullScreenBlockerActivity's nav host by replacing its graph with one
 * holding only the gift, passing 10 free and 5 bonus minutes as start arguments. The test taps the
 * header three times. The first tap goes from free time to the gift, and the second shows the
 * bonus page with 10 plus 5 as 15:00. The last tap starts DashboardActivity. A new AccountRoot is
 * made for each test instance and closed after each test.
 */
package com.belriria.student.feature.timer.gift

import account.AccountRoot
import account.AccountTestApp
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.billing.runMainUntil
import app.blocker.FullScreenBlockerActivityArgs
import app.databinding.LessonCardBinding
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A12: the free-time gift: free time, the gift, the bonus minutes; then on to the dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class TimerGiftFragmentTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun eachTapTakesTheOfferOnAndTheLastOneLeaves() {
        // Any activity with a nav host will do: the blocker's, with a graph holding only the gift.
        val context = RuntimeEnvironment.getApplication()
        // The blocker activity needs its own arguments to start; the update texts only serve that
        // and are not checked.
        val activity = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // createGraph(1, 2) gives the graph id 1 and start destination 2, so the bundle becomes
        // the gift fragment's arguments.
        navHost.navController.setGraph(navHost.navController.createGraph(1, 2) { fragment<TimerGiftFragment>(2) },
            bundleOf("free_minutes" to 10, "bonus_minutes" to 5))
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.getBinding<LessonCardBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!

        runMainUntil { binding.title.text.toString() == "10 free minutes a day" }
        assertEquals("10:00", binding.timerValue.text.toString())
        binding.header.root.performClick()
        runMainUntil { binding.title.text.toString() == "A gift for you" }
        binding.header.root.performClick()
        runMainUntil { binding.title.text.toString() == "+5 bonus minutes!" && binding.timerValue.text.toString() == "15:00" }

        binding.header.root.performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below reads the
        // same one.
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
