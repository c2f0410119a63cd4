/*
 * Runs the launcher as a returning user whose notifications hold one blocker, then drives that
 * blocker in VeltaRexActivity. Before each test a temporary JSON file of notifications is named by
 * a system property, and an ApiStandIn is started with its URL in another property, both set
 * before any activity is built. The test cancels the next sign-in so that logging in with DKT
 * shows an error dialog over the blocker. It then logs out and checks that the app starts over and
 * that the account's token is gone.
 */
package com.belriria.student.feature.institutional_user.dkt_offboarding

import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.institutional_user.VeltaRexActivity
import com.belriria.student.feature.onboarding.LauncherTestBase
import com.belriria.student.feature.onboarding.OnboardingActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import signinstandin.SignInStandIn

/**
 * O11: the server's DKT off-boarding blocker stops a returning DKT user; logging in with DKT again
 * goes through the DKT sign-in (cancelled here: the error shows over the blocker);
 * logging out starts the app again.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class DktOffboardingFragmentTest : LauncherTestBase() {

    /**
     * Started anew in start() and closed in stop(), so each test gets its own server.
     */
    private lateinit var api: ApiStandIn

    /** The server lists the ended school account among the returning user's blockers. */
    @Before
    fun start() {
        val blockers = java.io.File.createTempFile("blockers", ".json")
        // One notification of scope blocker with two buttons; the title and labels here are the
        // texts the test later waits for and compares.
        blockers.writeText("""{"notifications": [{"id": 41, "type": 5, "scope": "blocker", "title": "Your school account has ended", "description": "Log in again with DKT, or go on without it.", "buttons": [{"action_id": "kreta_login", "label": "Log in with DKT"}, {"action_id": "logout", "label": "Log out"}]}]}""")
        System.setProperty("belriria.stubs.notifications", blockers.path)
        api = ApiStandIn.start()
        System.setProperty("belriria.api.url", api.baseUrl())
    }

    @After
    fun stop() {
        api.close()
        System.clearProperty("belriria.stubs.notifications")
    }

    @Test
    fun theBlockerLogsInWithDktAgainOrLogsOut() {
        // The returned root is kept so the repository can be read after logout.
        val root = loginReturningUser()

        // The launcher routes the returning user to the blocker.
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        // The launcher is expected to start the blocker activity rather than the dashboard.
        val blockerIntent = awaitStartedActivity()
        assertEquals(VeltaRexActivity::class.java.name, blockerIntent.component!!.className)

        // The started intent is built by hand, because Robolectric does not launch the next
        // activity itself.
        val blocker = Robolectric.buildActivity(VeltaRexActivity::class.java, blockerIntent).setup()
        val activity = blocker.get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The blocker's fragment becomes the nav host's primary navigation fragment only after
        // navigation runs, hence the wait.
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? DktOffboardingFragment)?.view != null }
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as DktOffboardingFragment
        runMainUntil { fragment.binding.title.text.toString() == "Your school account has ended" }
        assertEquals("Log out", fragment.binding.secondaryButton.text.toString())

        // Set before the click, so the DKT sign-in fails and shows an error instead of logging in.
        SignInStandIn.cancelNextSignIn()
        fragment.binding.primaryButton.performClick()
        runMainUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // No activity starts while the error is showing: the blocker stays.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // Dismissing the dialog frees the blocker for the logout click.
        ShadowDialog.getLatestDialog().dismiss()

        fragment.binding.secondaryButton.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The account is gone from the device.
        assertNull(runBlocking { root.userRepository.get().getLearningResults(100L).first() }?.token)
        // Closing the controller destroys the blocker activity before the test ends.
        blocker.close()
    }
}
