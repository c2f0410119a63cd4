/*
 * With an OnboardingRoot, saves a trial B2C user and then creates a DKT school profile.
 * fetchRemoteUser is then expected to restore the saved B2C user as the active, cached user. use
 * closes the root after the test.
 */
package user.repository

import app.onboarding.OnboardingRoot
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** O12: the B2C user saved before a school login (row 99) comes back as the active user (row 100). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SavedUserRestoreTest {

    @Test
    fun theSavedB2cUserIsRestoredOverTheSchoolAccount() = OnboardingRoot().use { r ->
        val users = r.users
        runBlocking {
            // The positional arguments build a trial profile; first() takes the first user
            // emitted.
            val b2c = users.updateProfile(false, null, null, AuthenticationProvider.TRIAL, "", "", true, true, true, false, null, null, null).first()
            users.saveUser(b2c)
            val dkt = users.updateProfile(true, null, "Kiss Anna", AuthenticationProvider.DKT, "dkt-1", "idp", true, true, false, false, null, null, null).first()
            assertNotEquals(b2c.id, dkt.id)
            // Creating the school profile leaves the locally observed user as the B2C one.
            assertEquals(b2c.id, users.observeLocalUser().first()?.id)

            // This call is where the restore happens; the checks after it read the cached user.
            users.fetchRemoteUser()

            val active = users.getCachedUser()
            // Restored by id, the active user also keeps its marketing consent and is not a DKT
            // member.
            assertEquals(b2c.id, active.id)
            assertTrue(active.isMarketingConsentAccepted && !active.isDktMember)
            // The restored user's token is the one the next requests carry.
            assertEquals(b2c.token, r.root.settingsRepositoryFactory.get().getAppSettingsFlow().first().advertisingId)
        }
    }
}
