/*
 * A TextWatcher that moves the EditText's cursor to just after the text that was last inserted or
 * replaced; its other two callbacks do nothing.
 */
package app.speechinput

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

internal class CursorEndWatcher(
    private val editText: EditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, inserting 3 characters at index 5 puts the cursor at 8.
        val cursorPos = start + count
        editText.setSelection(cursorPos)
    }

    override fun afterTextChanged(s: Editable?) {}
}
