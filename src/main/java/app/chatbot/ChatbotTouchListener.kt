/*
 * Passes every touch on the view, together with the four constructor values, to
 * ChatbotFragment.handleHelpTouch.
 */
package app.chatbot

import android.view.MotionEvent
import android.view.View
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.H_2

class ChatbotTouchListener(
    private val startRef: E_2,
    private val endRef: E_2,
    private val fragment: ChatbotFragment,
    private val lastRef: H_2
) : View.OnTouchListener {

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        ChatbotFragment.handleHelpTouch(startRef, endRef, fragment, lastRef, e)
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false
    }
}
