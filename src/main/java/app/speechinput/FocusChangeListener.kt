package app.speechinput

import android.view.View
import android.widget.EditText
import input.cursor.TextInputControl

/** The input bar's field: once it takes the focus, the text control's cursor is where the field's is. */
class FocusChangeListener(
    private val control: TextInputControl?,
    private val editText: EditText
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) control?.setCursorPosition(editText.selectionStart)
    }
}
