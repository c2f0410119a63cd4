/*
 * One piece of text for spanning, with its color, optional click action, optional font and
 * underline flag, defaulting to the primary text color and underlined.
 */
package spantext

import com.belriria.student.R

data class StringForSpan(
    val text: String,
    val textColor: Int = R.color.colorTextPrimary,
    val actionForString: (() -> Unit)?,
    val fontResId: Int? = null,
    val isUnderlineText: Boolean = true,
) {
    constructor(text: String, actionForString: (() -> Unit)?) : this(text, R.color.colorTextPrimary, actionForString)
}
