package com.belriria.student.feature.onboarding.organization_login

import android.view.View
import app.databinding.LoginBindingBase
import androidx.navigation.findNavController
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.LauncherTestBase
import com.belriria.student.model.user.AuthenticationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/** O4: the organization-code login opens the user name and password screen from the launcher's routing. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrganizationLoginFragmentTest : LauncherTestBase() {

    /** The login form, opened as the login sheet's "organization code" opens it on Welcome. */
    private fun openForm(): LoginBindingBase {
        launch(allowNotifications = true)
        acceptTerms()

        // The login sheet hands "organization code" to the Welcome screen.
        viewModel.onAuthButtonClicked(AuthenticationProvider.ORGANIZATION_CODE)
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? OrganizationLoginFragment)?.view != null }
        return (navHost.childFragmentManager.primaryNavigationFragment as OrganizationLoginFragment).binding
    }

    @Test
    fun aWrongPasswordShowsTheInlineErrorAndTheRightOneReachesTheDashboard() {
        val form = openForm()
        val navController = activity.findNavController(R.id.container)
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

    /** The stand-in's organization accounts are unpaid: only a test's own call makes one Pro. */
    @Test
    fun anOrganizationAccountLogsInUnpaid() {
        val form = openForm()
        form.emailInput.editText.setText("toth.bela")
        form.passwordInput.editText.setText("osz2024")
        runMainUntil { form.loadingButton.root.isEnabled }
        form.loadingButton.root.performClick()
        runMainUntil { kotlinx.coroutines.runBlocking { viewModel.userRepository.getCachedUser() }.fullName == "Tóth Béla" }
        assertFalse(kotlinx.coroutines.runBlocking { viewModel.userRepository.getCachedUser() }.isPro)
    }

    /** O4: the form shows its title above the inputs and its line under the button. */
    @Test
    fun theFormShowsItsTitleAndBottomLine() {
        val form = openForm()
        for (id in listOf(R.id.fragment_onboarding_sales_16, R.id.bottomText)) {
            val text = form.root.findViewById<android.widget.TextView>(id)!!
            assertTrue(text.isShown && text.text.isNotEmpty())
        }
    }
}
