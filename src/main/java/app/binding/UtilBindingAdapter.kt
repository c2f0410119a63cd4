package app.binding

import android.view.View

/** Visibility adapters of the streak reveal. */
object UtilBindingAdapter {
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shown only while there is something to show. */
    @JvmStatic
    fun setVisibleIfNotNull(view: View, value: Any?) {
        setVisible(view, value != null)
    }
}
