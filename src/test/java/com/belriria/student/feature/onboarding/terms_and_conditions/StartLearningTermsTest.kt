/*
 * Drives the launcher's Welcome screen through the terms sheet, using the base class's launch,
 * navigation host and recorded API calls. The first test opens the sheet from Welcome's view
 * model, ticks agree-all and submits. It then checks the server-side user made by the login call,
 * waits for a learning-results token for client 100, and checks that navigation stays on Welcome.
 * The second test only opens the sheet and checks that the marketing and analytics boxes show
 * non-empty titles.
 */
package com.belriria.student.feature.onboarding.terms_and_conditions

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.databinding.StudyPlanItemsBinding
import com.belriria.student.R
import com.belriria.student.feature.onboarding.LauncherTestBase
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.billing.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * O1 from the app's start: Welcome's "start learning" opens the terms sheet; accepting all and
 * continuing logs the local user in as a trial user with those consents.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartLearningTermsTest : LauncherTestBase() {
    /**
     * The last added child fragment is taken as the one on screen; it is null before the host has
     * any child, which the `is` checks below treat as not there yet.
     */
    private fun current(): Fragment? = navHost.childFragmentManager.fragments.lastOrNull()

    @Test
    fun startLearningAsksForTheTermsThenMakesATrialAccount() {
        // The login asks for the notification permission first (Android 13+); the user allows it.
        launch(allowNotifications = true)
        runMainUntil { current() is WelcomeFragment }

        (current() as WelcomeFragment).viewModel.onContinueButtonClicked()
        runMainUntil { current() is TermsAndConditionsFragment }
        assertEquals(R.id.termsAndConditionsFragment, activity.findNavController(R.id.container).currentDestination?.id)

        val sheet = current() as TermsAndConditionsFragment
        val binding = DataBindingUtil.getBinding<StudyPlanItemsBinding>(sheet.requireView())!!
        binding.agreeAllCheckbox.checkbox.performClick()
        runMainUntil { binding.submitButton.root.isEnabled }
        binding.submitButton.root.performClick()

        // The user is only read once the login call appears among the recorded calls, and single()
        // then fails if the sheet produced no user or more than one.
        runMainUntil { "POST /1/users/login/" in api.calls() }
        val server = api.users().single()
        assertTrue(server.get("is_terms_accepted").asBoolean)
        assertTrue(server.get("is_marketing_consent_accepted").asBoolean)
        runMainUntil { runBlocking { viewModel.userRepository.getLearningResults(100L).first() }?.token != null }
        assertEquals(R.id.welcomeFragment, activity.findNavController(R.id.container).currentDestination?.id)
    }

    /** O2: the sheet's optional consents (marketing, analytics) show their labels beside their boxes. */
    @Test
    fun theOptionalConsentsAreLabelled() {
        launch()
        runMainUntil { current() is WelcomeFragment }
        (current() as WelcomeFragment).viewModel.onContinueButtonClicked()
        runMainUntil { (current() as? TermsAndConditionsFragment)?.view != null }
        val binding = DataBindingUtil.getBinding<StudyPlanItemsBinding>(current()!!.requireView())!!
        for (box in listOf(binding.marketingCheckbox, binding.analyticalCheckbox)) {
            assertTrue(box.titleView.isShown && box.titleView.text.isNotEmpty())
        }
    }
}
