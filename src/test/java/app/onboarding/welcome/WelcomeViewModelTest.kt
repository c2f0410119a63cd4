/*
 * Tests WelcomeViewModel without a DI root. Each call to viewModel builds one over a user
 * repository proxy that throws on any call, a CrashReporter made without its constructor, the
 * shared analytics recorder and a vibrator that records its events. The language code reaches the
 * view model through a Provider. idle runs the main looper so that work the view model starts
 * there has finished before its state is read.
 */
package app.onboarding.welcome

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import android.os.Looper
import crash.CrashReporter
import dagger.internal.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import onboarding.OnboardingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.VibrationEvent
import vibration.Vibrator2

/** S2 (Welcome screen): which logins the page shows, and where "start learning" leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelcomeViewModelTest {

    /**
     * Shared by every view model built in the class; JUnit creates a new instance per test, so
     * each test starts with empty lists.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val vibrations = mutableListOf<VibrationEvent>()

    /**
     * put and putAll append to events, and read throws, so any path that reads pending params
     * fails the test.
     */
    private val analytics = object : SettingsStore {
        override fun reset(vararg keys: PendingEventParams<*>) = Unit
        override fun put(params: AnalyticsEvent) { events += params }
        override fun putAll(list: Array<AnalyticsEvent>, append: Boolean) { events += list }
        override fun <P : AnalyticsEvent> modify(key: PendingEventParams<P>, transform: (p: P) -> P) = Unit
        override fun <P : AnalyticsEvent> read(key: PendingEventParams<P>): P = throw NoSuchElementException()
        override fun <P : AnalyticsEvent> erase(key: PendingEventParams<P>) = Unit
    }

    private fun viewModel(languageCode: String): WelcomeViewModel {
        // The view model never reaches the user repository or the crash reporter on these paths.
        val users = java.lang.reflect.Proxy.newProxyInstance(
            UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)
        ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as UserRepository
        // allocateInstance creates a CrashReporter without running any constructor, so all its
        // fields keep default values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val reporter = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
            .invoke(unsafe, CrashReporter::class.java) as CrashReporter
        val vibrator = object : Vibrator2 {
            override fun vibrate(event: VibrationEvent) { vibrations += event }
        }
        return WelcomeViewModel(reporter, users, analytics, Provider { languageCode }, vibrator)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theLoginsShownFollowTheOnboardingTypeAndLanguage() {
        val english = viewModel("en")
        idle()
        assertEquals(LoginVisibility.ShowAllLogin, english.appearance.value)

        val german = viewModel("de")
        idle()
        assertEquals(LoginVisibility.HideDktLogin, german.appearance.value)

        english.setOnboardingType(OnboardingType.PUBLIC_ADMINISTRATION)
        idle()
        assertEquals(LoginVisibility.HideAllLogin(LoginType.PUBLIC_ADMINISTRATION), english.appearance.value)
    }

    @Test
    fun startLearningLogsInWithATrial() = runBlocking {
        val welcome = viewModel("en")
        welcome.onContinueButtonClicked()
        idle()

        // withTimeout caps the wait on actions.first() at 5 seconds, so a missing action fails
        // instead of hanging.
        assertEquals(WelcomeAction.LoginWithTrial, withTimeout(5_000) { welcome.actions.first() })
        assertEquals(listOf(AnalyticsEvent.WelcomeClick(AnalyticsEvent.WelcomeClick.ClickType.START_LEARNING)), events)
        assertEquals(listOf<VibrationEvent>(ClickVibration), vibrations)
    }
}
