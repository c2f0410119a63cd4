package account

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import com.belriria.student.model.ui.settings.UiMode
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
import settings.FaqItem
import uimode.UiModeAction
import uimode.UiModeSwitcherViewModelImpl

/** A4 (theme): the stored mode is shown; the chosen one is stored in the app settings and applied to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiModeSwitcherViewModelTest {
    private val app = AccountRoot()

    @After
    fun stop() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        app.close()
    }

    @Test
    fun darkIsStoredAndApplied() {
        val switcher = app.root.uiModeSwitcher.get()
        runBlocking { switcher.setMode(UiMode.LIGHT) }
        val viewModel = UiModeSwitcherViewModelImpl(unstartedCrashReporter(), app.users, switcher)
        val actions = mutableListOf<UiModeAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        // The stored mode is shown selected once read.
        runMainUntil { FaqItem.Light(true) in viewModel.items.value }

        viewModel.onItemSelected(FaqItem.Dark(false))
        viewModel.onSaveButtonClicked()
        runMainUntil { actions.isNotEmpty() && viewModel.items.value.last() == FaqItem.Dark(true) }

        assertEquals(UiModeAction.Close, actions.single())
        assertEquals(UiMode.DARK, runBlocking { switcher.modeFlow().first() })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
