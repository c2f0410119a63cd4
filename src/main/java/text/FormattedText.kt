package text

import android.widget.TextView
import ui.text.toSpanned

/**
 * Shows text given as HTML (bold, line breaks...); with a colour resource the text takes it.
 */
fun TextView.setFormattedText(text: String, colorRes: Int?) {
    this.text = text.toSpanned()
    colorRes?.let { setTextColor(context.getColor(it)) }
}
