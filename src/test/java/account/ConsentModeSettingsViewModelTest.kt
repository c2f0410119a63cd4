/*
 * Checks that consent switched on the consent settings screen and then saved is written to the
 * server, and reads back after a refresh. The test first stores marketing consent through the
 * root's settings repository. It then builds ConsentModeSettingsViewModelImpl over that same
 * repository and keeps the actions and items flows collected on the main dispatcher. Finally it
 * switches analytical consent on and saves. It compares the screen's items with what the refreshed
 * repository reports.
 */
package account

import android.app.Application
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.consent.ui.ConsentModeSettingsViewModelImpl
import app.consent.ui.SettingsAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settingslist.FaqItem
import usersettings.ConsentType

/** A9: consent switched in settings and saved reaches the server through the root's settings repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentModeSettingsViewModelTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun savedConsentIsStoredWithTheServerAndTheScreenCloses() {
        val settings = app.root.userSettingsRepository.get()
        // Seeds marketing consent as accepted so that one switch is already on; first() blocks
        // until the update's flow emits.
        runBlocking { settings.update(mapOf(ConsentType.MARKETING_CONSENT_ACCEPTED to true)).first() }
        val viewModel = ConsentModeSettingsViewModelImpl(unstartedCrashReporter(), app.users, settings)
        val actions = mutableListOf<SettingsAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        // Keeps items collected while the test reads its value.
        CoroutineScope(Dispatchers.Main).launch { viewModel.items.collect {} }
        // The stored consents are shown once read (marketing is read last).
        runMainUntil { FaqItem.Marketing(true) in viewModel.items.value }

        // Switches analytical consent from false to true; nothing is sent until save.
        viewModel.onItemSwitchStateChanged(FaqItem.Analytical(false), true)
        viewModel.onSaveButtonClicked()
        runMainUntil { actions.isNotEmpty() }

        // Saving closes the screen with exactly one action.
        assertEquals(SettingsAction.Close, actions.single())
        runMainUntil { FaqItem.Analytical(true) in viewModel.items.value }
        // Both consents must now show as on, analytical before marketing.
        assertEquals(listOf(FaqItem.Analytical(true), FaqItem.Marketing(true)), viewModel.items.value.filterIsInstance<FaqItem>())
        // Refreshing before the reads below makes them reflect the repository after a reload, not
        // only the values written in this session.
        runBlocking { settings.refresh() }
        assertEquals(true, runBlocking { settings.observeConsent(ConsentType.MARKETING_CONSENT_ACCEPTED, false).first() })
        assertEquals(true, runBlocking { settings.observeConsent(ConsentType.ANALYTICAL_CONSENT_ACCEPTED, false).first() })
    }
}
