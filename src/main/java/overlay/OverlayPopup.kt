/*
 * Shows a full-window overlay over an activity's content. The layout is inflated once, at
 * construction, and held in a focusable PopupWindow. Because of that, show and dismiss can be
 * called repeatedly, and each does nothing when the window is already in that state.
 */
package overlay

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.base.BaseActivity
import app.databinding.OverlayBinding

class OverlayPopup(activity: BaseActivity) {

    private val activity: FragmentActivity
    private val overlayBinding: OverlayBinding
    private val overlayWindow: PopupWindow

    init {
        this.activity = activity
        overlayBinding = DataBindingUtil.inflate<OverlayBinding>(
            LayoutInflater.from(activity),
            2131558566,
            null as ViewGroup?,
            false,
            DataBindingUtil.getDefaultComponent()
        )
        overlayWindow = PopupWindow(overlayBinding.getRoot(), -1, -1, true)
        // Clipping is turned off so the window may extend beyond the screen bounds.
        overlayWindow.isClippingEnabled = false
    }

    fun dismiss() {
        if (overlayWindow.isShowing) {
            overlayWindow.dismiss()
        }
    }

    fun show() {
        if (!overlayWindow.isShowing) {
            // Showing is skipped while the activity is finishing, so no window is attached to an
            // activity that is going away.
            if (!activity.isFinishing) {
                // android.R.id.content
                val contentView = activity.findViewById<ViewGroup>(16908290)
                overlayWindow.showAtLocation(
                    contentView,
                    17,
                    0,
                    0
                )
            }
        }
    }
}
