package com.belriria.student.feature.onboarding.terms_and_conditions

import android.Manifest
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.databinding.StudyPlanItemsBinding
import com.belriria.student.R
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.billing.runMainUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * O1 from the app's start: Welcome's "start learning" opens the terms sheet; accepting all and
 * continuing logs the local user in as a trial user with those consents.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartLearningTermsTest {
    private lateinit var api: ApiStandIn

    @Before
    fun start() {
        api = ApiStandIn.start()
        System.setProperty("belriria.api.url", api.baseUrl())
        // WorkManager, Firebase and Branch keep process statics an earlier test may have set.
        ProcessStatics.forget()
    }

    @After
    fun stop() {
        api.close()
        System.clearProperty("belriria.api.url")
    }

    private fun OnboardingActivity.current(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager.fragments.lastOrNull()

    @Test
    fun startLearningAsksForTheTermsThenMakesATrialAccount() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // The login asks for the notification permission first (Android 13+); the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runMainUntil { !activity.viewModel.keepSplashScreen && activity.current() is WelcomeFragment }

        (activity.current() as WelcomeFragment).viewModel.onContinueButtonClicked()
        runMainUntil { activity.current() is TermsAndConditionsFragment }
        assertEquals(R.id.termsAndConditionsFragment, activity.findNavController(R.id.container).currentDestination?.id)

        val sheet = activity.current() as TermsAndConditionsFragment
        val binding = DataBindingUtil.getBinding<StudyPlanItemsBinding>(sheet.requireView())!!
        binding.agreeAllCheckbox.checkbox.performClick()
        runMainUntil { binding.submitButton.root.isEnabled }
        binding.submitButton.root.performClick()

        runMainUntil { "POST /1/users/login/" in api.calls() }
        val server = api.users().single()
        assertTrue(server.get("is_terms_accepted").asBoolean)
        assertTrue(server.get("is_marketing_consent_accepted").asBoolean)
        val users = (activity.viewModel as com.belriria.student.feature.onboarding.OnboardingViewModelImpl).userRepository
        runMainUntil { runBlocking { users.getLearningResults(100L).first() }?.token != null }
        assertEquals(R.id.welcomeFragment, activity.findNavController(R.id.container).currentDestination?.id)
    }
}
