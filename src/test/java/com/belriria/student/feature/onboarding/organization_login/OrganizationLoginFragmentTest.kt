package com.belriria.student.feature.onboarding.organization_login

import android.view.View
import androidx.navigation.findNavController
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.LauncherTestBase
import com.belriria.student.model.user.AuthenticationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/** O4: the organization-code login opens the user name and password screen from the launcher's routing. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrganizationLoginFragmentTest : LauncherTestBase() {

    @Test
    fun aWrongPasswordShowsTheInlineErrorAndTheRightOneReachesTheDashboard() {
        launch(allowNotifications = true)
        acceptTerms()

        // The login sheet hands "organization code" to the Welcome screen.
        viewModel.onAuthButtonClicked(AuthenticationProvider.ORGANIZATION_CODE)
        val navController = activity.findNavController(R.id.container)
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? OrganizationLoginFragment)?.view != null }
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as OrganizationLoginFragment
        val form = fragment.binding
        form.emailInput.editText.setText("szabo.anna")
        form.passwordInput.editText.setText("tavasz2024")
        runMainUntil { form.loadingButton.root.isEnabled }
        form.loadingButton.root.performClick()
        runMainUntil { form.passwordInput.textView.visibility == View.VISIBLE }
        assertEquals("Wrong user name or password", form.passwordInput.textView.text.toString())

        form.passwordInput.editText.setText("nyar2024")
        form.loadingButton.root.performClick()
        // Back on Welcome, the login goes on: the organization has finished this member's onboarding.
        assertEquals(DashboardActivity::class.java.name, awaitStartedActivity().component!!.className)
        assertEquals(R.id.welcomeFragment, navController.currentDestination?.id)
        assertEquals("Szabó Anna", kotlinx.coroutines.runBlocking { viewModel.userRepository.getCachedUser() }.fullName)
    }
}
