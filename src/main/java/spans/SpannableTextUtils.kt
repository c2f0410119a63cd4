/*
 * TextView extensions that build spanned text and assign it: clickable coloured segments, inline
 * icons with per-link hooks, or one underlined substring. The clickable and icon variants also
 * install LinkMovementMethod, which is what lets ClickableSpan and URLSpan react to taps.
 */
package spans

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belriria.student.R
import spantext.StringForSpan
import ui.text.withEmojis
import java.util.regex.Pattern

fun TextView.applyClickableSpans(
    fullString: String,
    spannableStringList: List<StringForSpan>,
) {
    val ss = SpannableString(fullString)

    for (span in spannableStringList) {
        val segment = span.text
        // Each segment is compiled as a regex, so characters such as '.', '(' or '?' act as
        // pattern syntax, not literal text.
        val pattern = Pattern.compile(segment)
        val matcher = pattern.matcher(fullString)
        // Only the first match is spanned; a segment not found in the text is skipped without
        // error.
        if (matcher.find()) {
            val clickableSpan = ColoredClickableSpan(
                clickAction = span.actionForString,
                context = context,
                colorRes = span.textColor,
                fontRes = span.fontResId,
                underlined = span.isUnderlineText,
            )
            ss.setSpan(clickableSpan, matcher.start(), matcher.end(), 0)
        }
    }

    movementMethod = LinkMovementMethod.getInstance()
    // A zero colour is fully transparent, so tapped links show no highlight.
    highlightColor = 0
    text = ss
}

fun TextView.applyIconSpans(
    text: String,
    context: Context,
    actionSpans: ((SpannableStringBuilder, URLSpan) -> Unit)?,
) {
    val iconSize = resources.getDimensionPixelSize(R.dimen.mission_list_item_icon_width)
    // Each drawable is force-unwrapped, so a missing resource throws here.
    val emojisMap = mapOf(
        "mic" to ContextCompat.getDrawable(context, R.drawable.mic)!!,
        "question" to ContextCompat.getDrawable(context, R.drawable.ic_help_outline_24dp)!!,
        "goal_flag" to ContextCompat.getDrawable(context, R.drawable.goal_flag)!!,
        "loud_sound" to ContextCompat.getDrawable(context, R.drawable.loud_sound)!!
    )
    SpannableStringBuilder(
        text.withEmojis(
            imageSize = iconSize,
            emojiOverrides = emojisMap
        )
    )
        .apply {
            // The caller may restyle or replace each URLSpan inside the mutable builder before it
            // is set as text.
            getSpans(0, length, URLSpan::class.java).forEach {
                actionSpans?.invoke(this, it) //custom action on each URLSpan
            }
        }.also {
            movementMethod = LinkMovementMethod.getInstance()
            setText(it)
        }
}

fun TextView.underlineText(fullText: String, underlineText: String) {
    val ss = SpannableString(fullText)
    // Only the first occurrence is underlined; an empty underlineText matches at 0 and yields a
    // zero-length span.
    val startIndex = fullText.indexOf(underlineText)

    if (startIndex != -1) {
        ss.setSpan(UnderlineSpan(), startIndex, startIndex + underlineText.length, 0)
    }

    text = ss
}
