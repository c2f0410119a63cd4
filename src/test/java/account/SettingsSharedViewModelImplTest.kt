/*
 * Robolectric test of SettingsSharedViewModelImpl built from AccountRoot's users, analytics and
 * API. A collector of its actions is launched on the main dispatcher before two auth clicks. The
 * test checks the actions in click order, and checks that only the FACEBOOK click is logged as a
 * settings login.
 */
package account

import analytics2.AnalyticsEvent
import android.app.Application
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import auth.Authenticator
import com.belriria.student.model.user.AuthenticationProvider
import eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settingsshared.LearnAction
import settingsshared.SettingsSharedViewModelImpl

/** A5: linking the account from the settings: the chosen provider's login is asked for and logged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsSharedViewModelImplTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun facebookIsLoggedAndDktLearnsTheUnpaidStatus() {
        val viewModel = SettingsSharedViewModelImpl(
            unstartedCrashReporter(), app.users, app.analytics, Authenticator(app.root.userApi.get(), app.users),
            app.root.deviceRegister.get(), EventBus()
        )
        val actions = mutableListOf<LearnAction>()
        // Launched before the clicks, so both actions are collected.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }

        viewModel.onAuthButtonClicked(AuthenticationProvider.FACEBOOK)
        viewModel.onAuthButtonClicked(AuthenticationProvider.DKT)
        runMainUntil { actions.size == 2 }

        // The list follows click order: FACEBOOK gives NavigateToInfo, and DKT gives
        // NavigateToRendaTo with isPro false for the unpaid user.
        assertEquals(listOf(LearnAction.NavigateToInfo, LearnAction.NavigateToRendaTo(isPro = false)), actions)
        // There is one event only: the DKT click logs no Login.
        assertEquals(
            listOf(AnalyticsEvent.Login(AnalyticsEvent.Login.Screen.SETTINGS, AnalyticsEvent.Login.Method.FACEBOOK)),
            app.events
        )
    }
}
