package app.speechinput

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

/** The keyboard's send action on the input bar's field runs the bar's send; other actions are the keyboard's. */
class ImeActionListener(
    private val editText: EditText,
    private val action: () -> Unit
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: android.view.KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND) return false
        action()
        return true
    }
}
