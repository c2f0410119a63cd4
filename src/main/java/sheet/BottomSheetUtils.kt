package sheet

import android.view.View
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
}
