/*
 * Holds editable text and a cursor position in state flows so that a string can be inserted at the
 * cursor. splitAtCursor must come first: it saves the text on each side of the cursor and hides
 * the cursor. While the cursor is hidden, each commitText rebuilds the whole text from those saved
 * parts, so with parts "ab" and "cd", committing "x" and then "y" gives "abx cd" and then "aby
 * cd".
 */
package input.cursor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class CursorTextInput : TextInputControl {

    private val cursorPosition = MutableStateFlow(0)
    private val userInputText = MutableStateFlow<String?>(null)

    override fun getUserInputText() = userInputText

    private val _isCursorVisible = MutableStateFlow(true)
    private val isCursorVisible = _isCursorVisible.asStateFlow()

    private var textBeforeCursor: String = ""
    private var textAfterCursor: String = ""


    public fun showCursor() { _isCursorVisible.value = true }

    // adds the text, followed by a space, on the position of the cursor while the cursor is hidden
    public fun commitText(result: String) {
        if (_isCursorVisible.value) return

        userInputText.value = textBeforeCursor + result + " " + textAfterCursor
    }


    public fun splitAtCursor() {

        val cursorPosition = cursorPosition.value
        val textLength = userInputText.value?.length ?: 0

        // A position at or past the length, or null text, puts everything before the cursor.
        if (cursorPosition >= textLength) {
            textBeforeCursor = userInputText.value ?: ""
            textAfterCursor = ""
        } else if (cursorPosition < textLength) {

            textBeforeCursor = userInputText.value!!.substring(0, cursorPosition)
            textAfterCursor = userInputText.value!!.substring(cursorPosition)
        }

        _isCursorVisible.value = false
    }


    override fun getCursorVisible(): StateFlow<Boolean> {
        return isCursorVisible
    }

    override fun setCursorPosition(position: Int) {
        cursorPosition.value = position
    }


}
