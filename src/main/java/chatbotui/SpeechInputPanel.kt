/*
 * A frame holding one centered listening label; show and hide switch the whole panel between
 * visible and gone.
 */
package chatbotui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.belriria.student.R

/**
 * The panel over the input bar while the microphone listens.
 */
class SpeechInputPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        addView(TextView(context).apply {
            setText(R.string.chatbot_listening)
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        // GONE rather than INVISIBLE, so the hidden panel takes no space in the layout.
        visibility = GONE
    }
}
