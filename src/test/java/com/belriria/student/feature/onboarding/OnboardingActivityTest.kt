package com.belriria.student.feature.onboarding

import android.os.Looper
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.work.WorkManager
import apistandin.ApiStandIn
import app.purchase.VerifyPendingPurchaseWorkScheduler
import app.di.subcomponents.AppComponent
import app.blocker.FullScreenBlockerActivityArgs
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onboarding.OnboardingViewModelFactory
import permission.PermissionResult
import com.belriria.student.R
import com.belriria.student.architecture.ProcessStatics
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import app.billing.runMainUntil

/**
 * S2: the launcher activity, started after the manifest's Application, keeps the splash up while
 * the view model restores the local user, then routes a new user to the Welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingActivityTest {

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
        fun stopApi() {
            api.close()
        }
    }

    @Before
    fun forgetProcessStatics() = ProcessStatics.forget()

    @Test
    fun aNewUserGetsAnAnonymousLocalUserAndTheWelcomeScreen() {
        // Android creates the manifest's Firebase init provider with the process.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertTrue(activity.viewModel is OnboardingViewModelImpl)

        val deadline = System.currentTimeMillis() + 20_000
        while (activity.viewModel.keepSplashScreen && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.viewModel.keepSplashScreen)
        val user = runBlocking { (activity.viewModel as OnboardingViewModelImpl).userRepository.getLearningResults(100L).first() }
        assertNotNull(user)
        // Anonymous: no server account, so no token, and the onboarding is still ahead.
        assertNull(user!!.token)
        assertFalse(user.isOnboardingFinished)
        assertEquals(R.id.welcomeFragment, activity.findNavController(R.id.container).currentDestination?.id)
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.onboarding_title),
            activity.findViewById<TextView>(R.id.welcome_title)!!.text.toString()
        )
        // The pending-purchase check is scheduled on every launch.
        val work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork(VerifyPendingPurchaseWorkScheduler.WORK_NAME).get()
        assertEquals(1, work.size)
    }

    @Test
    fun startLearningWithAcceptedTermsMakesATrialAccountForTheLocalUser() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val root = appRoot()
        val viewModel = onboardingViewModel(root)
        val users = root.userRepository.get()
        // No deeplink: the start-up routing runs and, for a new user, releases the splash.
        viewModel.showRegistration()
        runMainUntil { !viewModel.keepSplashScreen }
        // The terms sheet stores the consents on the local user (the push token it reads answers
        // on the main looper, so this runs there).
        CoroutineScope(Dispatchers.Main).launch {
            users.cacheUser(users.getCachedUser().copy(isTacAccepted = true, isPpAccepted = true, isMarketingConsentAccepted = true))
        }
        runMainUntil { viewModel.isTermsAndConditionsAccepted.value }
        val actions = mutableListOf<OnboardingAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }

        viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)
        // Android 13+: the notification permission is asked first; the login goes on either way.
        runMainUntil { OnboardingAction.RequestPushNotificationPermission in actions }
        viewModel.onPermissionResult(PermissionResult.DENIED)
        runMainUntil { OnboardingAction.NavigateToOnboardingItemContainer in actions }

        assertTrue(api.calls().contains("POST /1/users/login/"))
        val user = runBlocking { users.getLearningResults(100L).first() }!!
        // The server's account, with the consents the user gave, is now the active user.
        assertNotNull(user.token)
        assertTrue(user.id > 0)
        assertTrue(user.isTacAccepted && user.isMarketingConsentAccepted)
        assertFalse(viewModel.isLoading.value)
    }

    @Test
    fun aReturningUsersSettingsAndBlockersAreFetchedBeforeTheRouting() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val root = appRoot()
        // An earlier launch stored the system language and logged the user in (the push token the
        // user's caching reads answers on the main looper, so the login runs there).
        runBlocking { root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN) }
        var loggedIn = false
        CoroutineScope(Dispatchers.Main).launch {
            root.userRepository.get().cacheUser(User.defaultUser())
            root.authenticator.get().loginWithTrial().collect { loggedIn = true }
        }
        runMainUntil { loggedIn }
        val viewModel = onboardingViewModel(root)

        viewModel.showRegistration()
        runMainUntil { !viewModel.keepSplashScreen }

        assertTrue(api.calls().toString(), api.calls().contains("GET /1/users/settings"))
        assertTrue(api.calls().contains("GET /2/notifications/list"))
    }

    @Test
    fun aForcedUpdateBlockerOpensTheUpdateScreen() {
        // The server lists a forced update among the returning user's blockers.
        val blockers = java.io.File.createTempFile("blockers", ".json")
        blockers.writeText("""{"notifications": [{"id": 40, "type": 4, "scope": "blocker", "title": "New version", "description": "Please update the app.", "buttons": [{"action_id": "open_app_store_belriria", "label": "Update"}]}]}""")
        System.setProperty("belriria.stubs.notifications", blockers.path)
        val blockerApi = ApiStandIn.start()
        System.setProperty("belriria.api.url", blockerApi.baseUrl())
        try {
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
            val root = appRoot()
            runBlocking { root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN) }
            var loggedIn = false
            CoroutineScope(Dispatchers.Main).launch {
                root.userRepository.get().cacheUser(User.defaultUser())
                root.authenticator.get().loginWithTrial().collect { loggedIn = true }
            }
            runMainUntil { loggedIn }

            val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
            runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }

            val next = shadowOf(activity).nextStartedActivity
            assertEquals(FullScreenBlockerActivity::class.java.name, next.component!!.className)
            val args = FullScreenBlockerActivityArgs.fromBundle(next.extras!!)
            assertEquals("Please update the app." to "Update", args.message to args.primaryButtonLabel)
        } finally {
            blockerApi.close()
            System.clearProperty("belriria.stubs.notifications")
            System.setProperty("belriria.api.url", api.baseUrl())
        }
    }

    private fun appRoot(): AppComponent =
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "applicationInjector")

    private fun onboardingViewModel(root: AppComponent): OnboardingViewModelImpl =
        OnboardingViewModelFactory(root.crashReporter, root.userRepository, root.authenticator, root.deviceRegister,
            root.settingsStore, root.settingsRepositoryFactory, root.userSettingsRepository, root.kidsCourseFlagUpdater,
            root.notificationRepository, root.osVersion, root.lessonRepository, root.classroomRepository, root.eventBus,
            root.rexUserSync, root.appLocaleController, root.languageCodeFactory, root.purchaseManager).get()

}
