/*
 * Opens UiModeSwitcherFragment inside FullScreenBlockerActivity's nav host, selects the third
 * settings row and presses the header item. It then checks that the stored mode is DARK, that
 * AppCompat's default night mode is MODE_NIGHT_YES and that navigation is back at destination 1.
 * Rows are read by forcing a measure and layout on the RecyclerView and taking each child holder's
 * ItemSettingsListBinding. stop tears the activity down and resets the process-wide night mode.
 */
package account

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.runMainUntil
import app.blocker.FullScreenBlockerActivityArgs
import app.databinding.ItemSettingsListBinding
import app.databinding.SaveButtonScreenBinding
import com.belriria.student.R
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A4 (theme screen): the dark row tapped and saved is stored, applied, and the screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class UiModeSwitcherFragmentTest {
    private val app = AccountRoot()
    /**
     * Kept so stop can pause, stop and destroy the activity; it stays null if the test fails
     * before building it.
     */
    private var controller: ActivityController<FullScreenBlockerActivity>? = null

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // The default night mode is static in AppCompatDelegate, so it is reset here or later
        // tests would start in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        app.close()
    }

    @Test
    fun darkTappedAndSavedIsStoredAppliedAndCloses() {
        val context = RuntimeEnvironment.getApplication()
        // The host takes the new night mode as a configuration change instead of being recreated
        // (a recreated host would rebuild its own graph, not this test's).
        val component = android.content.ComponentName(context, FullScreenBlockerActivity::class.java)
        org.robolectric.Shadows.shadowOf(context.packageManager).addOrUpdateActivity(context.packageManager.getActivityInfo(component, 0)
            .apply { configChanges = configChanges or android.content.pm.ActivityInfo.CONFIG_UI_MODE })
        controller = Robolectric.buildActivity(FullScreenBlockerActivity::class.java, Intent(context, FullScreenBlockerActivity::class.java)
            .putExtras(FullScreenBlockerActivityArgs("Update", "OK").toBundle())).setup()
        val navHost = controller!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Graph 9 starts at a plain Fragment (1), so the switcher (2) is pushed on top of it and
        // closing it has a destination to return to.
        navHost.navController.setGraph(navHost.navController.createGraph(9, 1) {
            fragment<Fragment>(1)
            fragment<UiModeSwitcherFragment>(2)
        }, null)
        navHost.navController.navigate(2)
        // Navigation is committed on the main looper, so the fragment is read only after it has
        // become the primary navigation fragment.
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is UiModeSwitcherFragment }
        val screen = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        val binding = androidx.databinding.DataBindingUtil.getBinding<SaveButtonScreenBinding>(screen)!!

        // Follow system, light and dark, with dividers between them.
        runMainUntil { binding.recyclerView.rows().size == 3 }
        // rows() drops the divider holders, so index 2 is the third mode row, dark.
        binding.recyclerView.rows()[2].root.performClick()
        runMainUntil { binding.recyclerView.rows()[2].checkView.isChecked }
        // The header item works as the save button: the click stores the choice and pops back to
        // destination 1.
        binding.headerItem.root.performClick()
        runMainUntil { navHost.navController.currentDestination?.id == 1 }

        // Reads the first value of the stored mode flow from the root's uiModeSwitcher.
        assertEquals(UiMode.DARK, runBlocking { app.root.uiModeSwitcher.get().modeFlow().first() })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /**
     * Measuring and then laying out at 1080 by 2000 makes the RecyclerView attach children without
     * a window. Only attached children are counted. Holders whose binding is not an
     * ItemSettingsListBinding become null and are removed by mapNotNull.
     */
    private fun RecyclerView.rows(): List<ItemSettingsListBinding> {
        measure(0, 0)
        layout(0, 0, 1080, 2000)
        return (0 until childCount).mapNotNull { (getChildViewHolder(getChildAt(it)) as ui.recyclerview.BindingViewHolder<*>).binding as? ItemSettingsListBinding }
    }
}
