/*
 * When a BottomSheetDialog is shown, styles its window on Android 10 and later. If the fragment is
 * resumed, it also configures the Material sheet behaviour: callbacks tied to the fragment's view
 * lifecycle, fit-to-content expansion with collapse skipped, a peek height and an optional fill
 * colour. For screens where isOtherPackagesScreen() is true, one insets action runs at show time,
 * after a post, on every slide or state change and on every layout change.
 */
package app.base

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Build
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import sheet.BottomSheetUtils
import sheet.DefaultSheetCallback
import ui.WindowStyle

class BottomSheetShowListener(
    private val bottomSheet: BottomSheetDialog,
    private val fragment: BaseBottomSheetDialogFragment
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bottomSheet.window?.let { window ->
                WindowStyle.applyTo(window)
            }
        }
        val bottomSheetView = bottomSheet.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        bottomSheetView?.let { bottomSheetView ->
            if (fragment.isResumed) {
                val behavior = BottomSheetBehavior.from(bottomSheetView)
                behavior.disableShapeAnimations()
                BottomSheetUtils.addCallback(behavior, this.fragment.viewLifecycleOwner, DefaultSheetCallback)
                if (fragment.isOtherPackagesScreen()) {
                    bottomSheet.window?.let { window ->
                        val windowDecoratorView = window.decorView
                        val insetsController = WindowInsetsControllerCompat(window, windowDecoratorView)
                        // re-applied whenever the sheet is shown, moves or is laid out again
                        val adjustLayout = {
                            insetsController.hide(2)
                        }
                        // The action runs now and again after the decor view's queued work, so it
                        // still holds after the first layout pass.
                        adjustLayout()
                        window.decorView.post { adjustLayout() }
                        BottomSheetUtils.addCallback(behavior, this.fragment.viewLifecycleOwner, BottomSheetStateListener(adjustLayout))
                        bottomSheetView.addOnLayoutChangeListener(LayoutChangeListener(adjustLayout,bottomSheetView))
                    }
                }
                // Falls back to 0 when the fragment has no context.
                val peekHeight = fragment.context?.resources?.getDimension(2131166114)?.toInt() ?: 0
                behavior.isFitToContents = true
                // Together with the expanded state below, the sheet opens fully and does not stop
                // at the peek height when dragged down.
                behavior.skipCollapsed = true
                behavior.peekHeight = peekHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetUtils.setUpSheetView(bottomSheetView)
                // The override tint is applied only when the background is a MaterialShapeDrawable;
                // other backgrounds keep their colour.
                fragment.getThemeOverride()?.let { color ->
                    (bottomSheetView.background as? MaterialShapeDrawable)?.let { drawable ->
                        drawable.setFillColor(ColorStateList.valueOf(color))
                    }
                }
            }
        }
    }
}
