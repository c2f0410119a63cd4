// The rest of MultiClickListener.kt: the text-cursor branch. It replaces the `else -> throw` line
// there when the text input (SelectionAwareEditText) comes into the build.
package ui.recyclerview

import com.belriria.student.feature.user_input.SelectionAwareEditText
import input.cursor.TextInputControl

private fun MultiClickListener.otherKinds() {
        when (kind) {
            else -> {
                // target and argument must have these types for any kind other than 0 and 1.
                val target = target as TextInputControl
                val argument = argument as SelectionAwareEditText
                target.setCursorPosition(argument.selectionStart)
            }
        }
}
