package app.speechinput

import android.widget.EditText

/** Set-up of the input bar's views. */
object ViewExtensions {
    /** The cursor shows at the end of each change (a typed word, a dictated one, a cleared field). */
    fun showCursorAfterAction(editText: EditText) {
        editText.keepCursorAtEnd()
    }
}
