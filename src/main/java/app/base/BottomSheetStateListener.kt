package app.base

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Runs the same action on every slide and every state change, ignoring both arguments.
 */
class BottomSheetStateListener(
    private val action: Function0<Unit>,
) : BottomSheetBehavior.c_2() {
    override fun b(bottomSheet: View, slideOffset: Float) {
        action.invoke()
    }

    override fun c(newState: Int, bottomSheet: View) {
        action.invoke()
    }
}
