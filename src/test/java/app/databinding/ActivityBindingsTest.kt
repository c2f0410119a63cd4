/*
 * Inflates two activity layouts through DataBindingUtil with AppTheme set on the application. For
 * each, it checks the concrete binding class the mapper returns and the view fields it exposes. It
 * also checks that executePendingBindings leaves nothing pending, since neither layout binds data.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.belriria.student.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** activity_dashboard and activity_debug: the mapper builds their bindings, which bind no data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityBindingsTest {

    private fun inflate(layoutId: Int): ViewDataBinding {
        val app = RuntimeEnvironment.getApplication()
        app.setTheme(R.style.AppTheme)
        return DataBindingUtil.inflate(LayoutInflater.from(app), layoutId, null, false)
    }

    @Test
    fun dashboardBindsItsBottomNavigation() {
        // The cast is to the declared base type, and the next line checks that the runtime class
        // is BottomNavBinding. bottomNav must be the very view with id bottom_nav_container.
        val binding = inflate(R.layout.activity_dashboard) as BottomNavigationBinding
        assertTrue(binding is BottomNavBinding)
        assertSame(binding.root.findViewById(R.id.bottom_nav_container), binding.bottomNav)
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun debugActivityBindsNothing() {
        val binding = inflate(R.layout.activity_debug)
        assertTrue(binding is FragmentHostBindingImpl)
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
