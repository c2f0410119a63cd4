package com.belriria.student.feature.dashboard.profile

import account.AccountRoot
import account.AccountTestApp
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.billing.runMainUntil
import app.dashboard.DashboardActivityArgs
import com.belriria.student.R
import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.StartupAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import app.billing.shop.ShopActivityArgs

/** A1: the dashboard's profile tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class ProfileFragmentTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    private fun openProfileTab(): DashboardActivity {
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            DashboardActivity::class.java,
            Intent(context, DashboardActivity::class.java).putExtras(DashboardActivityArgs(StartupAction.Nothing).toBundle())
        )
        // The Learn tab's rows are not all in the build: a blank fragment stands in for the first tab.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".LearnFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        val activity = controller.setup().get()
        activity.binding.bottomNav.selectedItemId = R.id.navigation_profile
        return activity
    }

    private fun DashboardActivity.fragments() = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }

    private fun DashboardActivity.profile() = fragments().filterIsInstance<ProfileFragment>().firstOrNull()

    @Test
    fun theProfileShowsTheUserWithTheirResultsAndItsRowsOpenTheirSheets() {
        val activity = openProfileTab()
        // The fetch of the user with their learning results ends the first loading: the cards show numbers.
        runMainUntil { activity.profile()?.view != null && activity.profile()!!.binding.priceTicker.firstValueTicker.text.isNotEmpty() }
        assertTrue(app.standIn.calls().contains("GET /1/users/profile"))
        val binding = activity.profile()!!.binding
        assertEquals(app.users.let { kotlinx.coroutines.runBlocking { it.getCachedUser().fullName } }, binding.title.text.toString())
        // A words card names its unit once: it has no change beside its number.
        assertEquals("", binding.starsCard.changeLabel.text.toString())
        // "Your level" shows the user's ranking level, which counts from 1; the top picture keeps its square shape.
        assertEquals("1", binding.userInfoHeader.countText.text.toString())
        assertEquals(binding.divider.layoutParams.height, binding.divider.layoutParams.width)

        // The certificates row tells that the feature is missing.
        binding.changeTicker.root.performClick()
        runMainUntil { activity.fragments().any { it is InfoFragment } }

        // The leave-review panel opens the review sheet.
        activity.supportFragmentManager.fragments.first().childFragmentManager.fragments.filterIsInstance<InfoFragment>().forEach { it.dismissNow() }
        binding.actionButton.getRoot().performClick()
        runMainUntil { activity.fragments().any { it is LeaveReviewFragment } }

        // The top bar's settings open the settings (A4).
        binding.topAppBar.menu.performIdentifierAction(R.id.menu_settings, 0)
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Each statistics card's second number stands over its own caption, not beside the first number. */
    @Test
    fun eachCardsSecondNumberStandsOverItsCaption() {
        val activity = openProfileTab()
        runMainUntil { activity.profile()?.view != null && activity.profile()!!.binding.priceTicker.firstValueTicker.text.isNotEmpty() }
        fun left(view: android.view.View) = IntArray(2).also { view.getLocationInWindow(it) }[0]
        val card = activity.profile()!!.binding.starsCard
        assertEquals(left(card.secondCaption), left(card.secondValueTicker))
    }

    /** The top bar's help opens the mail chooser for a support mail (the dashboard's injector gives it the mail client). */
    @Test
    fun helpOpensTheSupportMail() {
        val activity = openProfileTab()
        runMainUntil { activity.profile()?.view != null }
        activity.profile()!!.binding.topAppBar.menu.performIdentifierAction(R.id.menu_help, 0)
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theServersReviewSettingShowsTheLeaveReviewPanel() {
        System.setProperty("belriria.stubs.rexReview", "true")
        try {
            // The app's start reads the settings (FetchUserDataInner): show_rex_new_app_review shows the panel.
            kotlinx.coroutines.runBlocking { app.root.userSettingsRepository.get().refresh() }
            val activity = openProfileTab()
            runMainUntil { activity.profile()?.view != null && activity.profile()!!.binding.actionButton.root.visibility == android.view.View.VISIBLE }
        } finally {
            System.clearProperty("belriria.stubs.rexReview")
        }
    }

    /** A non-kid's language row ("English") leads to the shop's sales screen. */
    @Test
    fun theLanguageRowOfANonKidOpensTheSales() {
        assertTrue(shopStartedByTapping { binding.coin.root } is ShopActivityStartDestination.Sales)
    }

    /** The streak card's corner button leads to the shop's Pro welcome (its action was in no graph of the dashboard). */
    @Test
    fun theStreakCardsButtonOpensTheProWelcome() {
        assertEquals(ShopActivityStartDestination.ProWelcome, shopStartedByTapping { binding.streakCard.actionButton })
    }

    /** Taps a view of the profile tab; the shop must start: where it starts. */
    private fun shopStartedByTapping(view: ProfileFragment.() -> android.view.View): ShopActivityStartDestination {
        val activity = openProfileTab()
        runMainUntil { activity.profile()?.view != null }
        activity.profile()!!.view().performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, started.component!!.className)
        return ShopActivityArgs.fromBundle(started.extras!!).startDestination
    }
}
