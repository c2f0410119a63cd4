package app.base

import android.view.View

/**
 * Runs the action after every layout pass of view, the one it is added to.
 */
class LayoutChangeListener(
    private val action: Function0<Unit>,
    private val view: View,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        action.invoke()
    }
}
