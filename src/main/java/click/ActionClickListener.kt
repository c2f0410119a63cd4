package click

import android.view.View

/**
 * A click listener that runs action.
 */
class ActionClickListener(private val action: () -> Unit, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        action()
    }
}
