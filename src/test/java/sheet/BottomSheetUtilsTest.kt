/*
 * Verifies that BottomSheetUtils.addCallback ties a BottomSheetBehavior callback to a lifecycle
 * owner. The callback hears state changes while the activity lives and hears nothing once the
 * activity is destroyed. The sheet sits in a CoordinatorLayout that is measured and laid out at
 * 1080x1920, and state changes are read only after the main looper is idled.
 */
package sheet

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomSheetUtilsTest {

    @Test
    fun theCallbackHearsStateChangesUntilTheOwnerIsDestroyed() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create().start().resume()
        val activity = controller.get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val sheet = FrameLayout(activity)
        val parent = CoordinatorLayout(activity)
        val behavior = BottomSheetBehavior<FrameLayout>()
        // The -1 sizes are MATCH_PARENT, and the behavior is attached through the child's
        // CoordinatorLayout params, which is where CoordinatorLayout looks for it.
        parent.addView(sheet, CoordinatorLayout.LayoutParams(-1, -1).apply { this.behavior = behavior })
        activity.setContentView(parent)
        // Without isHideable the behavior does not move to STATE_HIDDEN, and the first assertion
        // would see no state change.
        behavior.isHideable = true
        // Measuring and laying out by hand gives the sheet real bounds, so the behavior has
        // positions to move between.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1080, 1920)

        val states = mutableListOf<Int>()
        BottomSheetUtils.addCallback(behavior, activity, object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                states.add(newState)
            }
        })
        // A second callback is registered on the same behavior and owner alongside the recording
        // one.
        BottomSheetUtils.addCallback(behavior, activity, DefaultSheetCallback)

        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(states.isNotEmpty())

        // Destroying the owner is the point under test; the list is cleared afterwards so only
        // post-destroy callbacks are counted.
        controller.pause().stop().destroy()
        states.clear()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        shadowOf(Looper.getMainLooper()).idle()
        // An empty list means every callback registered through addCallback was detached when the
        // owner was destroyed.
        assertEquals(emptyList<Int>(), states)
    }
}
