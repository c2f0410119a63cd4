package com.belriria.student.feature.institutional_user.institutional_login

import android.content.Intent
import android.view.View
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.di.subcomponents.AppComponent
import app.veltarex.VeltaRexActivityArgs
import com.belriria.student.R
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.institutional_user.VeltaRexActivity
import com.belriria.student.feature.institutional_user.VeltaRexActivityMode
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** O5/O6: the institutional login screen in VeltaRexActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EvraRixFragmentTest {

    /**
     * Started in start and closed in stop, so each test reads only its own calls and users.
     */
    private lateinit var api: ApiStandIn
    private lateinit var root: AppComponent

    @Before
    fun start() {
        // Clears statics that an earlier test in the same JVM may have left behind.
        ProcessStatics.forget()
        api = ApiStandIn.start()
        // Set before the provider and DI root below are created.
        System.setProperty("belriria.api.url", api.baseUrl())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        // Calls the application's applicationInjector by reflection, and the assignment takes the
        // result as the AppComponent.
        root = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "applicationInjector")
        // runBlocking waits for the suspend setter, so the language is stored before any screen
        // opens.
        runBlocking { root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN) }
    }

    @After
    fun stop() = api.close()

    private fun open(mode: VeltaRexActivityMode): EvraRixFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), VeltaRexActivity::class.java).putExtras(VeltaRexActivityArgs(mode).toBundle())
        val activity = Robolectric.buildActivity(VeltaRexActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Polls until the primary navigation fragment is an EvraRixFragment with a view, so the
        // cast on the next line holds; any other screen keeps the wait going.
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? EvraRixFragment)?.view != null }
        return navHost.childFragmentManager.primaryNavigationFragment as EvraRixFragment
    }

    /**
     * The !! fails the test if the shown layout has no primary button.
     */
    private fun clickPrimary(fragment: EvraRixFragment) =
        fragment.requireView().findViewById<View>(R.id.evrarix_primary)!!.performClick()

    /** A paying B2C user (kept as the saved user, row 99) has logged in with DKT: the screen's success step, Continue. */
    private fun continueAfterDktLogin(userName: String, password: String, store: String): EvraRixFragment {
        // Set only at the end of the coroutine, so the wait below opens the screen after the user
        // is saved.
        var saved = false
        CoroutineScope(Dispatchers.Main).launch {
            val users = root.userRepository.get()
            users.cacheUser(User.defaultUser())
            root.authenticator.get().login(userName, password, true, false, false).collect {}
            api.makePro(userName, store)
            users.refreshUser()
            users.saveUser(users.getCachedUser())
            saved = true
        }
        runMainUntil { saved }
        val fragment = open(VeltaRexActivityMode.B2cToDktLogin(DktLoginRequirement.LOGGED_IN_ALREADY, isPro = true))
        // Where the DKT login's success leaves the screen.
        fragment.viewModel.updateState(null, DktLoginRequirement.LOGGED_IN_ALREADY, EvraRixStep.B2cToDktLoginSuccessLoggedInUser, null, null, true)
        // The click waits until the view model reports the primary button enabled.
        runMainUntil { fragment.viewModel.getPrimaryButtonEnabled().value }
        clickPrimary(fragment)
        return fragment
    }

    @Test
    fun aProB2cUserMovingToDktHasTheStoreSubscriptionCancelled() {
        val fragment = continueAfterDktLogin("toth.bela", "osz2024", "playstore")

        runMainUntil { fragment.viewModel.getStep().value == EvraRixStep.CancelSubscriptionSuccess }
        assert("POST /1/subscriptions/cancel_subscription_for_dkt" in api.calls())
        val b2c = api.users().single { it.get("user_name")?.asString == "toth.bela" }
        assertFalse(b2c.getAsJsonObject("subscription").getAsJsonObject("payment").get("is_pro").asBoolean)
    }

    @Test
    fun anIosSubscriptionLeadsToTheCancelFaq() {
        // An "ios" subscription is expected to end at CancelSubscriptionError rather than being
        // cancelled.
        val fragment = continueAfterDktLogin("horvath.zsofia", "tel2024", "ios")

        runMainUntil { fragment.viewModel.getStep().value == EvraRixStep.CancelSubscriptionError }
        clickPrimary(fragment)
        // The FAQ read, the screen asks whether the user cancelled it.
        runMainUntil { fragment.viewModel.getStep().value == EvraRixStep.CancelSubscriptionReadFaqAgain }
    }

    @Test
    fun aConfirmedPublicAdministrationEmailLogsTheUserIn() {
        // The returned poll token goes into the screen's mode, which polls with it.
        val pollToken = runBlocking { root.authenticator.get().resendVerificationEmail("nagy.peter@example.hu") }

        val fragment = open(VeltaRexActivityMode.PublicAdministrationLogin("nagy.peter@example.hu", pollToken))

        // The screen polls until the link is opened (the stand-in confirms at once); the account
        // becomes the active user and the app starts over with it.
        runMainUntil { fragment.requireActivity().isFinishing }
        // Reads the first value the repository emits, and the !! fails the test if no active user
        // exists.
        val user = runBlocking { root.userRepository.get().getLearningResults(100L).first() }!!
        assertEquals(api.users().single { it.get("email")?.asString == "nagy.peter@example.hu" }.get("token").asString, user.token)
    }
}
