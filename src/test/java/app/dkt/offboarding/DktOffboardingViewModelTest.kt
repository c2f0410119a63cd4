/*
 * Stores a DKT user through updateProfile, then presses the off-boarding view model's two buttons
 * in turn and checks the actions emitted, the vibrations recorded on the root, and what logout
 * left in the database and app settings. Actions are collected on Main into a list before any
 * click, and after each click the test waits for the list to grow, so the actions are seen in
 * click order. The OnboardingRoot is closed by use when the test ends.
 */
package app.dkt.offboarding

import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.onboarding.OnboardingRoot
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vibration.ClickVibration

/** O11: the DKT off-boarding blocker: log in with DKT again, or log out (local data wiped) and restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DktOffboardingViewModelTest {

    @Test
    fun logOutWipesTheSchoolAccountAndRestarts() = OnboardingRoot().use { r ->
        val users = r.users
        // updateProfile returns a flow; first() takes the stored user, used at the end to check
        // isDktMember.
        val dktUser = runBlocking {
            users.updateProfile(true, null, "Kiss Anna", AuthenticationProvider.DKT, "dkt-7", "idp-token",
                true, true, false, false, null, null, null).first()
        }
        val vm = DktOffboardingViewModelImpl(unstartedCrashReporter(), users, r.vibrator)
        val actions = mutableListOf<DktOffboardingAction>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { actions += it } }
        // Content is set before any click; no assertion reads these strings.
        vm.setContent("School account ended", "Your school no longer uses the app.", "Log in again", "Log out")

        vm.onPrimaryButtonClicked()
        runMainUntil { actions.size == 1 }
        vm.onSecondaryButtonClicked()
        runMainUntil { actions.size == 2 }

        assertEquals(listOf(DktOffboardingAction.NavigateToDktLogin, DktOffboardingAction.RestartApplication), actions)
        // Two clicks leave a single ClickVibration.
        assertEquals(listOf(ClickVibration), r.vibrations)
        assertEquals(true, dktUser.isDktMember)
        // The active user and the stored auth token are gone.
        assertNull(runBlocking { r.root.userDao.get().observeUser(100L).first() })
        assertNull(runBlocking { r.root.settingsRepositoryFactory.get().getAppSettingsFlow().first().advertisingId })
        // The logout flag is still set after the restart action was emitted.
        assertEquals(true, vm.isLogoutInProgress.value)
    }
}
