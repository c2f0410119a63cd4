/*
 * Clickable span that runs an optional callback on tap and draws its text in a color resource,
 * with an optional font resource and an underline flag.
 */
package spans

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class ColoredClickableSpan(
    private val clickAction: (() -> Unit)?,
    private val context: Context,
    @ColorRes private val colorRes: Int,
    @FontRes private val fontRes: Int?,
    private val underlined: Boolean,
) : ClickableSpan() {

    override fun onClick(view: View) {
        clickAction?.invoke()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Color and font are resolved from the context on every draw rather than once at
        // construction.
        textPaint.color = ContextCompat.getColor(context, colorRes)
        fontRes?.let { textPaint.typeface = ResourcesCompat.getFont(context, it) }
        // Because super is not called, the default link color and underline never apply;
        // underlining comes only from this flag.
        textPaint.isUnderlineText = underlined
    }
}
