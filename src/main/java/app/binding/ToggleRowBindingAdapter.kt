package app.binding

import android.view.View

/** Binding adapter of the adjacent-level row. */
object ToggleRowBindingAdapter {
    /** The lock shows on a level the user cannot open yet. */
    @JvmStatic
    fun setLocked(view: View, isLocked: Boolean) {
        view.visibility = if (isLocked) View.VISIBLE else View.GONE
    }
}
