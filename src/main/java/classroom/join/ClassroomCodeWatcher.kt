/*
 * Forwards the text field's content to the view model on each edit, while the before and after
 * callbacks do nothing.
 */
package classroom.join

import android.text.Editable
import android.text.TextWatcher
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment

class ClassroomCodeWatcher(
    private val fragment: ClassroomJoinFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // The whole current text is sent, not only the span that changed.
        fragment.viewModel.setClassCode(s.toString())
    }
}
