package sheet

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior

object BottomSheetUtils {

    /**
     * Adds callback to the behavior for as long as owner lives: it is removed when owner is
     * destroyed, so the behavior does not keep a finished view's callback.
     */
    fun <V : View> addCallback(
        behavior: BottomSheetBehavior<V>,
        owner: LifecycleOwner,
        callback: BottomSheetBehavior.BottomSheetCallback
    ) {
        behavior.addBottomSheetCallback(callback)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                behavior.removeBottomSheetCallback(callback)
            }
        })
    }

    /**
     * The app draws edge to edge: the sheet keeps its content above the navigation bar.
     */
    fun setUpSheetView(sheetView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(sheetView) { view, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            insets
        }
        ViewCompat.requestApplyInsets(sheetView)
    }
}
