/*
 * Exposes the input text as a mutable flow, cursor visibility as a read-only flow, and a cursor
 * position setter.
 */
package input.cursor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public interface TextInputControl {

    public fun getUserInputText(): MutableStateFlow<String?>
    public fun getCursorVisible(): StateFlow<Boolean>
    public fun setCursorPosition(position: Int)
}
