package app.onboarding.organizationlogin

import app.billing.runMainUntil
import app.onboarding.OnboardingRoot
import auth.Authenticator
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** O4: organization login through the authenticator (on the root's user API) against the stand-in's organization accounts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrganizationLoginViewModelTest {

    @Test
    fun wrongPasswordShowsTheCredentialErrorThenTheRightOneLogsIn() = OnboardingRoot().use { r ->
        // The app stores its anonymous local user (row 100) at start, with the consents given.
        runBlocking { r.users.cacheUser(User.defaultUser().copy(isTacAccepted = true)) }
        val vm = OrganizationLoginPresenter(r.root.crashReporter, { r.users }, { Authenticator(r.root.userApi.get(), r.users) }).get()
        val actions = mutableListOf<OrganizationLoginAction>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { actions += it } }
        CoroutineScope(Dispatchers.Main).launch { vm.isLoginEnabled.collect {} }
        vm.setUserName("kovacs.eva")
        vm.setPassword("tel2024")
        runMainUntil { vm.isLoginEnabled.value }

        vm.onLoginButtonClicked()
        runMainUntil { vm.credentialErrorMessage.value != null }
        assertEquals("Wrong user name or password", vm.credentialErrorMessage.value)
        assertFalse(vm.isLoading.value)

        vm.setPassword("tavasz2024")
        vm.onLoginButtonClicked()
        runMainUntil { actions.size == 2 }
        assertEquals(listOf(OrganizationLoginAction.HideKeyboard, OrganizationLoginAction.RestartApplication), actions)
        assertNull(vm.credentialErrorMessage.value)
        val user = r.standIn.users().single()
        assertEquals(true, user.get("is_organization_member").asBoolean)
        assertEquals(true, user.get("is_terms_accepted").asBoolean)
        assertEquals(user.get("token").asString, runBlocking { r.users.getCachedUser() }.token)
    }
}
