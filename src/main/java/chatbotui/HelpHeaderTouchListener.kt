package chatbotui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * Drags on the help drawer's header move the drawer (its MotionLayout takes the touches).
 */
class HelpHeaderTouchListener(private val fragment: ChatbotFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean =
        fragment.binding.helpContainer.onTouchEvent(event)
}
