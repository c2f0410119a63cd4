package com.belriria.student.feature.onboarding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.StudyPlanItemsBinding
import app.veltarex.VeltaRexActivityArgs
import com.belriria.student.feature.institutional_user.VeltaRexActivityMode
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import androidx.navigation.findNavController
import androidx.work.WorkManager
import apistandin.ApiStandIn
import app.purchase.VerifyPendingPurchaseWorkScheduler
import app.di.subcomponents.AppComponent
import app.blocker.FullScreenBlockerActivityArgs
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onboarding.OnboardingViewModelFactory
import permission.PermissionResult
import com.belriria.student.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import app.billing.runMainUntil
import app.databinding.FragmentInAppMessageBinding
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.in_app_message.InAppMessageFragment
import usersettings.ConsentType
import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import databinding.LeaveReviewBinding

/**
 * S2: the launcher activity, started after the manifest's Application, keeps the splash up while
 * the view model restores the local user, then routes a new user to the Welcome screen.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingActivityTest : LauncherTestBase() {

    @Test
    fun aNewUserGetsAnAnonymousLocalUserAndTheWelcomeScreen() {
        launch()
        assertTrue(activity.viewModel is OnboardingViewModelImpl)
        assertFalse(activity.viewModel.keepSplashScreen)
        val user = runBlocking { viewModel.userRepository.getLearningResults(100L).first() }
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
        val root = loginReturningUser()
        val viewModel = onboardingViewModel(root)

        viewModel.showRegistration()
        runMainUntil { !viewModel.keepSplashScreen }

        assertTrue(api.calls().toString(), api.calls().contains("GET /1/users/settings"))
        assertTrue(api.calls().contains("GET /2/notifications/list"))
    }

    /** An organization member whose onboarding is done, who has answered the consent question: the launcher, with no link in Branch's session data, opens the dashboard. */
    private fun openReturningMembersDashboard(): DashboardActivity {
        loginReturningUser {
            authenticator.get().login("szabo.anna", "nyar2024", true, false, false).first()
            userSettingsRepository.get().update(mapOf(ConsentType.CONSENT_MODE_REQUEST_SHOWN to true)).first()
        }
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        activity.onBranchDataReceived(null)
        return Robolectric.buildActivity(DashboardActivity::class.java, awaitStartedActivity()).setup().get()
    }

    /** A10: the launcher uses up the start's link; the returning user's dashboard then shows the server's message, whose "Later" marks it read. */
    @Test
    fun aReturningUsersDashboardShowsTheServersMessage() {
        val dashboard = openReturningMembersDashboard()
        val host = dashboard.supportFragmentManager.fragments.single().childFragmentManager
        runMainUntil { (host.primaryNavigationFragment as? InAppMessageFragment)?.view != null }
        val binding = DataBindingUtil.getBinding<FragmentInAppMessageBinding>(host.primaryNavigationFragment!!.requireView())!!
        assertEquals("Practise your weak words", binding.title.text.toString())

        binding.buttons.getChildAt(2).performClick()
        runMainUntil { host.primaryNavigationFragment is LearnFragment && "POST /2/notifications/1/read" in api.calls() }
    }

    /** The server's review setting shows the profile's panel; a reaction with an empty text is sent from its sheet, and the panel goes. */
    @Test
    fun aReturningUserSendsWrittenFeedbackFromTheProfile() {
        System.setProperty("belriria.stubs.rexReview", "true")
        try {
            val dashboard = openReturningMembersDashboard()
            dashboard.binding.bottomNav.selectedItemId = R.id.navigation_profile
            val screens = { dashboard.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } }
            runMainUntil { screens().filterIsInstance<ProfileFragment>().firstOrNull()?.binding?.actionButton?.root?.visibility == View.VISIBLE }
            val panel = screens().filterIsInstance<ProfileFragment>().single().binding.actionButton
            panel.getRoot().performClick()
            runMainUntil { screens().filterIsInstance<LeaveReviewFragment>().firstOrNull()?.view != null }
            val sheet = DataBindingUtil.getBinding<LeaveReviewBinding>(screens().filterIsInstance<LeaveReviewFragment>().single().requireView())!!
            sheet.likeButton.performClick()
            runMainUntil { sheet.sendButton.root.isEnabled }
            sheet.sendButton.root.performClick()
            runMainUntil { screens().none { it is LeaveReviewFragment } && panel.root.visibility != View.VISIBLE }
        } finally {
            System.clearProperty("belriria.stubs.rexReview")
        }
    }

    /** Each start in the same process routes again, a returning user's to the dashboard, and after a log out to Welcome. */
    @Test
    fun aSecondStartInTheSameProcessRoutesAgain() {
        val root = loginReturningUser { authenticator.get().login("szabo.anna", "nyar2024", true, false, false).first() }
        repeat(2) {
            controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
            assertEquals(DashboardActivity::class.java.name, awaitStartedActivity().component!!.className)
            controller.close()
        }
        var loggedOut = false
        CoroutineScope(Dispatchers.Main).launch { root.authenticator.get().logout(activity); loggedOut = true }
        runMainUntil { loggedOut }
        launch()
        assertEquals(R.id.welcomeFragment, activity.findNavController(R.id.container).currentDestination?.id)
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
            loginReturningUser()

            controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
            val next = awaitStartedActivity()
            assertEquals(FullScreenBlockerActivity::class.java.name, next.component!!.className)
            val args = FullScreenBlockerActivityArgs.fromBundle(next.extras!!)
            assertEquals("Please update the app." to "Update", args.message to args.primaryButtonLabel)
        } finally {
            blockerApi.close()
            System.clearProperty("belriria.stubs.notifications")
            System.setProperty("belriria.api.url", api.baseUrl())
        }
    }

    /** The push permission the launcher asks for is one the manifest declares. */
    @Test
    fun thePushPermissionTheLauncherAsksForIsDeclared() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        assertTrue(android.Manifest.permission.POST_NOTIFICATIONS in info.requestedPermissions.orEmpty())
    }

    @Test
    fun aPublicAdministrationLinkLeadsToItsEmailVerification() {
        launchLink("belriria://open?login=public_administration&email=nagy.peter@example.hu")
        runMainUntil { !viewModel.keepSplashScreen }
        // Welcome's Continue, then the programme's terms.
        activity.findViewById<View>(R.id.welcome_start_button)!!.performClick()
        val sheet = { navHost.childFragmentManager.fragments.filterIsInstance<TermsAndConditionsFragment>().firstOrNull()?.view }
        runMainUntil { sheet() != null }
        val terms = DataBindingUtil.getBinding<StudyPlanItemsBinding>(sheet()!!)!!
        terms.agreeAllCheckbox.checkbox.performClick()
        terms.submitButton.root.performClick()

        assertEquals("nagy.peter@example.hu", startedEmailVerification().email)
        assertTrue(api.calls().contains("POST /1/users/initiate_zero_password_authentication"))
    }

    @Test
    fun aNeptunLinkLeadsToItsEmailVerification() {
        launchLink("belriria://open?login=neptun&email=kovacs.lili@example.hu")
        runMainUntil { !viewModel.keepSplashScreen }
        activity.findViewById<View>(R.id.welcome_start_button)!!.performClick()

        assertEquals("kovacs.lili@example.hu", startedEmailVerification().email)
        assertTrue(api.calls().contains("POST /1/users/initiate_zero_password_authentication_neptun"))
    }

    /** The verification screen shows its step's title and the address the e-mail went to. */
    @Test
    fun theEmailVerificationShowsItsTitleAndTheAddress() {
        launchLink("belriria://open?login=neptun&email=kovacs.lili@example.hu")
        runMainUntil { !viewModel.keepSplashScreen }
        activity.findViewById<View>(R.id.welcome_start_button)!!.performClick()
        val screen = Robolectric.buildActivity(com.belriria.student.feature.institutional_user.VeltaRexActivity::class.java, awaitStartedActivity()).setup().get()
        runMainUntil { screen.findViewById<TextView>(R.id.evrarix_email) != null }
        val step = screen.findViewById<View>(R.id.evrarix_email)!!.parent as View
        assertEquals(listOf("Check your e-mail", "kovacs.lili@example.hu"), listOf(R.id.container, R.id.evrarix_email).map { step.findViewById<TextView>(it)!!.text.toString() })
    }

    /** The zero-password login's verification screen the launcher started. */
    private fun startedEmailVerification() =
        VeltaRexActivityArgs.fromBundle(awaitStartedActivity().extras!!).mode as VeltaRexActivityMode.PublicAdministrationLogin

    private fun onboardingViewModel(root: AppComponent): OnboardingViewModelImpl =
        OnboardingViewModelFactory(root.crashReporter, root.userRepository, root.authenticator, root.deviceRegister,
            root.settingsStore, root.settingsRepositoryFactory, root.userSettingsRepository, root.kidsCourseFlagUpdater,
            root.notificationRepository, root.osVersion, root.lessonRepository, root.classroomRepository, root.eventBus,
            root.rexUserSync, root.appLocaleController, root.languageCodeFactory, root.purchaseManager).get()

}
