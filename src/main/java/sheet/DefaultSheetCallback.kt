package sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A callback that does nothing on slide or state change.
 */
object DefaultSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }
}
