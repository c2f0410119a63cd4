package app.learning.ui

import com.belriria.student.feature.user_input.SelectionAwareEditText
import input.cursor.TextInputControl

/**
 * The input bar's selection listener (kind 5): the text control's cursor follows the field's
 * selection; without a control nothing follows it.
 */
class SelectionChangedListener(
    private val target: Any?,
    private val kind: Int
) : SelectionAwareEditText.OnSelectionChangedListener {

    override fun onSelectionChanged(selectionStart: Int, selectionEnd: Int) {
        (target as TextInputControl?)?.setCursorPosition(selectionStart)
    }
}
