package com.belriria.student.feature.onboarding.third_party_login

import android.Manifest
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.AuthenticationBinding
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** O3: Welcome's login options open the provider sheet; the provider picked goes back to Welcome's login. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ThirdPartyLoginFragmentTest {

    companion object {
        private lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun startApi() {
            api = ApiStandIn.start()
            System.setProperty("belriria.api.url", api.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopApi() = api.close()
    }

    @Before
    fun forgetProcessStatics() = ProcessStatics.forget()

    private lateinit var controller: ActivityController<OnboardingActivity>

    /** A live activity would be recreated by a later test's night-mode change. */
    @After
    fun destroyActivity() {
        controller.close()
    }

    /** Starts the app as a new user who accepted the terms and opens Welcome's login options: the sheet's list. */
    private fun openLoginOptions(): RecyclerView {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        val users = viewModel.userRepository
        CoroutineScope(Dispatchers.Main).launch { users.cacheUser(users.getCachedUser().copy(isTacAccepted = true, isPpAccepted = true)) }
        runMainUntil { viewModel.isTermsAndConditionsAccepted.value }

        activity.findViewById<View>(R.id.welcome_login_options)!!.performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        val sheet = { navHost.childFragmentManager.fragments.filterIsInstance<ThirdPartyLoginFragment>().firstOrNull() }
        runMainUntil { (sheet()?.view?.findViewById<RecyclerView>(R.id.logoView)?.childCount ?: 0) > 0 }
        return sheet()!!.requireView().findViewById<RecyclerView>(R.id.logoView)!!
    }

    @Test
    fun theSheetListsTheProvidersAndTheOrganizationCodeOpensItsLogin() {
        val list = openLoginOptions()
        val activity = controller.get()
        val labels = (0 until list.childCount).map { DataBindingUtil.findBinding<AuthenticationBinding>(list.getChildAt(it))!!.authButton.labelView.text.toString() }
        // A new account can start with Google, Facebook, the school (English system language) or an organization.
        assertEquals(listOf("Continue with Google", "Continue with Facebook", "Log in with KRÉTA", "Log in with an organization code"), labels)

        list.getChildAt(3).performClick()
        val navController = activity.findNavController(R.id.container)
        runMainUntil { navController.currentDestination?.id == R.id.organizationLoginFragment }
    }

    @Test
    fun aCancelledGoogleSignInEndsTheLoginWithTheErrorOnWelcome() {
        openLoginOptions().getChildAt(0).performClick()
        val activity = controller.get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(R.id.welcomeFragment, activity.findNavController(R.id.container).currentDestination?.id)
        assertFalse(activity.isFinishing)
        assertFalse(viewModel.isLoading.value)
    }
}
