/*
 * Bottom sheet callback that runs the same no-argument action on every slide step and every state
 * change, ignoring the view, the offset and the state.
 */
package app.base

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateListener(
    private val action: Function0<Unit>,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        action.invoke()
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        action.invoke()
    }
}
