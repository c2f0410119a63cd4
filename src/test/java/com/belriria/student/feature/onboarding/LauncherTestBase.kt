package com.belriria.student.feature.onboarding

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.di.subcomponents.AppComponent
import com.belriria.student.R
import com.belriria.student.architecture.ProcessStatics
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
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * The launcher's tests: the API stand-in for the class, the app's process (its Firebase provider
 * and DI root) and its start (OnboardingActivity) up to the restored local user.
 */
@RunWith(RobolectricTestRunner::class)
abstract class LauncherTestBase {

    companion object {
        lateinit var api: ApiStandIn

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

    private var processStarted = false
    protected lateinit var controller: ActivityController<OnboardingActivity>
    protected val activity: OnboardingActivity get() = controller.get()
    protected val viewModel: OnboardingViewModelImpl get() = activity.viewModel as OnboardingViewModelImpl
    /** The launcher's navigation host. */
    protected val navHost: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    /** WorkManager, Firebase and Branch keep process statics an earlier test may have set. */
    @Before
    fun forgetProcessStatics() = ProcessStatics.forget()

    /** A live activity would be recreated by a later test's night-mode change. */
    @After
    fun destroyActivity() {
        if (::controller.isInitialized) controller.close()
    }

    /** The app's DI root; Android creates the manifest's Firebase init provider with the process. */
    protected fun appRoot(): AppComponent {
        if (!processStarted) {
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
            processStarted = true
        }
        return ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "applicationInjector")
    }

    /**
     * A returning user: an earlier launch stored the system language (the API's Accept-Languages
     * header) and logged the local user in as a trial user; then runs after the login.
     */
    protected fun loginReturningUser(then: suspend AppComponent.() -> Unit = {}): AppComponent {
        val root = appRoot()
        runBlocking { root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN) }
        var done = false
        CoroutineScope(Dispatchers.Main).launch {
            root.userRepository.get().cacheUser(User.defaultUser())
            root.authenticator.get().loginWithTrial().first()
            root.then()
            done = true
        }
        runMainUntil { done }
        return root
    }

    /** Starts the launcher, which keeps the splash up until the local user is restored. */
    protected fun launch(allowNotifications: Boolean = false): OnboardingActivity {
        if (allowNotifications) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        appRoot()
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        runMainUntil { !viewModel.keepSplashScreen }
        return activity
    }

    /** Opens a link of the app as Android does: the activity its VIEW filter names, with the link. */
    protected fun launchLink(uri: String): OnboardingActivity {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        appRoot()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.packageName)
        val launcher = context.packageManager.queryIntentActivities(link, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(launcher) as Class<OnboardingActivity>, link).setup()
        return activity
    }

    /** Stores the local user as change leaves it (the push token the caching reads answers on the main looper). */
    protected fun cacheUser(change: (User) -> User) {
        val users = viewModel.userRepository
        var cached = false
        CoroutineScope(Dispatchers.Main).launch { users.cacheUser(change(users.getCachedUser())); cached = true }
        runMainUntil { cached }
    }

    /** The terms sheet has stored the user's consents. */
    protected fun acceptTerms() {
        cacheUser { it.copy(isTacAccepted = true, isPpAccepted = true) }
        runMainUntil { viewModel.isTermsAndConditionsAccepted.value }
    }

    /** The next activity the launcher starts. */
    protected fun awaitStartedActivity(): Intent {
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}
