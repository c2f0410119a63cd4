/*
 * Runs the launcher to Welcome, taps its login-options view and waits for the provider sheet's
 * list to have rows. The tests then click those rows by position. The first test fixes the order:
 * 0 Google, 1 Facebook, 2 the school login, 3 organization code. Each test then follows the
 * activity's NavController: organization code reaches its form, and a cancelled Google sign-in
 * stays on Welcome with a dialog. The school login makes a member user and reaches the
 * questionnaire container, and a pick made before the terms resumes after the terms and a denied
 * notification permission.
 */
package com.belriria.student.feature.onboarding.third_party_login

import android.content.pm.PackageManager
import android.view.View
import app.databinding.StudyPlanItemsBinding
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import org.robolectric.Shadows.shadowOf
import androidx.databinding.DataBindingUtil
import app.databinding.AuthenticationBinding
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.onboarding.LauncherTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication
import signinstandin.SignInStandIn

/** O3: Welcome's login options open the provider sheet; the provider picked goes back to Welcome's login. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class ThirdPartyLoginFragmentTest : LauncherTestBase() {

    /** Starts the app as a new user (who accepted the terms and allowed notifications) and opens Welcome's login options: the sheet's list. */
    private fun openLoginOptions(termsAccepted: Boolean = true): RecyclerView {
        // Notifications are allowed only together with accepted terms; with termsAccepted false
        // the terms are left for the test to accept after picking a provider.
        launch(allowNotifications = termsAccepted)
        if (termsAccepted) acceptTerms()

        activity.findViewById<View>(R.id.welcome_login_options)!!.performClick()
        val sheet = { navHost.childFragmentManager.fragments.filterIsInstance<ThirdPartyLoginFragment>().firstOrNull() }
        // Waits for child rows, not just the sheet, because getChildAt below needs rows that are
        // already laid out.
        runMainUntil { (sheet()?.view?.findViewById<RecyclerView>(R.id.logoView)?.childCount ?: 0) > 0 }
        return sheet()!!.requireView().findViewById<RecyclerView>(R.id.logoView)!!
    }

    @Test
    fun theSheetListsTheProvidersAndTheOrganizationCodeOpensItsLogin() {
        val list = openLoginOptions()
        val labels = (0 until list.childCount).map { DataBindingUtil.findBinding<AuthenticationBinding>(list.getChildAt(it))!!.authButton.labelView.text.toString() }
        // A new account can start with Google, Facebook, the school (English system language) or an organization.
        assertEquals(listOf("Continue with Google", "Continue with Facebook", "Log in with KRÉTA", "Log in with an organization code"), labels)

        list.getChildAt(3).performClick()
        val navController = activity.findNavController(R.id.container)
        runMainUntil { navController.currentDestination?.id == R.id.organizationLoginFragment }
    }

    @Test
    fun aCancelledGoogleSignInEndsTheLoginWithTheErrorOnWelcome() {
        // Set before the sheet opens, so the sign-in started by the Google row is the one
        // cancelled.
        SignInStandIn.cancelNextSignIn()
        openLoginOptions().getChildAt(0).performClick()
        runMainUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(R.id.welcomeFragment, activity.findNavController(R.id.container).currentDestination?.id)
        assertFalse(activity.isFinishing)
        // The failed sign-in must also reset the loading flag instead of leaving it on.
        assertFalse(viewModel.isLoading.value)
    }

    @Test
    fun aKretaSignInLogsInASchoolUserWhoGoesOnToTheQuestionnaire() {
        openLoginOptions().getChildAt(2).performClick()
        val navController = activity.findNavController(R.id.container)
        runMainUntil { navController.currentDestination?.id == R.id.onboardingItemContainerFragment }
        // The server-side user carries the membership flag, and the cached user keeps DKT as its
        // provider.
        assertTrue(api.users().single().get("is_dkt_member").asBoolean)
        assertEquals(AuthenticationProvider.DKT, runBlocking { viewModel.userRepository.getCachedUser() }.authProvider)
    }

    /** A login picked before the terms goes on after their Continue, the push permission answered as the system does. */
    @Test
    fun theOrganizationCodePickedBeforeTheTermsOpensItsLoginAfterThem() {
        openLoginOptions(termsAccepted = false).getChildAt(3).performClick()
        val terms = { navHost.childFragmentManager.fragments.filterIsInstance<TermsAndConditionsFragment>().firstOrNull()?.view }
        runMainUntil { terms() != null }
        val binding = DataBindingUtil.getBinding<StudyPlanItemsBinding>(terms()!!)!!
        binding.agreeAllCheckbox.checkbox.performClick()
        runMainUntil { binding.submitButton.root.isEnabled }
        binding.submitButton.root.performClick()

        // Submitting the terms leads to a notification permission request; the test answers it by
        // hand as denied, and the organization-code pick must still open its login.
        runMainUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        runMainUntil { activity.findNavController(R.id.container).currentDestination?.id == R.id.organizationLoginFragment }
    }
}
