/*
 * Builds DrariRiaViewModelImpl from an OnboardingRoot, with no lesson set, and checks its menu. It
 * lists three items in a fixed order. Turning on silent mode updates the list and is saved in app
 * settings. Clicking Support sends ShowSupport. The use block closes the root when the test ends.
 */
package drariria

import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.onboarding.OnboardingRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settingslist.FaqItem
import settingslist.FaqSection

/** L17: the lesson menu lists what applies to a lesson without a chatbot, and its silent-mode switch is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrariRiaViewModelTest {

    @Test
    fun theMenuListsItsItemsAndStoresSilentMode() = OnboardingRoot().use { r ->
        val settings = r.root.settingsRepositoryFactory.get()
        // The same settings repository is read back below, so the saved switch can be checked
        // directly.
        val vm = DrariRiaViewModelImpl(
            unstartedCrashReporter(), r.users, settings, r.root.userSettingsRepository.get(),
            r.root.expressionsViewModel.get(), r.analytics
        )
        val actions = mutableListOf<DrariRiaAction>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { actions += it } }
        CoroutineScope(Dispatchers.Main).launch { vm.menuItems.collect {} }

        // Waits for the first non-empty list; its order and initial switch states are asserted
        // next.
        runMainUntil { vm.menuItems.value.isNotEmpty() }
        assertEquals(listOf(FaqItem.SilentMode(false), FaqItem.SlowAudio(true, FaqSection.LESSON_MENU), FaqItem.Support), vm.menuItems.value)

        // The item passed carries the old state, the Boolean the new one.
        vm.onItemSwitchStateChanged(FaqItem.SilentMode(false), true)
        runMainUntil { FaqItem.SilentMode(true) in vm.menuItems.value }
        // Checks the stored setting itself, not only the menu list.
        assertTrue(runBlocking { settings.getAppSettingsFlow().first().silentModeEnabled })

        vm.onItemClicked(FaqItem.Support)
        runMainUntil { actions.isNotEmpty() }
        assertEquals(listOf<DrariRiaAction>(DrariRiaAction.ShowSupport), actions)
    }
}
