package callback

import android.view.View

/** Click listener of a binding: passes the id of the bound expression back to the binding. */
class ClickCallback(private val handler: ClickHandler, private val sourceId: Int) : View.OnClickListener {

    interface ClickHandler {
        fun onClick(sourceId: Int)
    }

    override fun onClick(view: View) {
        handler.onClick(sourceId)
    }
}
