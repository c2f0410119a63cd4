package app.speechinput

import android.widget.EditText

/**
 * Attaches a CursorEndWatcher, so each text change moves the cursor past the changed text.
 */
internal fun EditText.keepCursorAtEnd() {
    addTextChangedListener(CursorEndWatcher(this))
}
