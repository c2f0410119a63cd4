package app.chatbot

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Calls onOutsideTouch when a tap on the text view lands on none of its clickable spans (the
 * labels); the touch is not consumed, so the view's own click listener still runs.
 */
class OutsideTouchListener(
    private val textView: TextView,
    private val onOutsideTouch: () -> Unit
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val offset = textView.getOffsetForPosition(event.x, event.y)
            val spans = (textView.text as? Spanned)?.getSpans(offset, offset, ClickableSpan::class.java)
            if (spans.isNullOrEmpty()) {
                onOutsideTouch()
            }
        }
        return false
    }
}
