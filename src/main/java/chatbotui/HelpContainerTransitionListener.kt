package chatbotui

import androidx.constraintlayout.motion.widget.MotionLayout
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * When the help drawer has opened, the chat scrolls to its last message so the drawer hides none of
 * the bot's question.
 */
class HelpContainerTransitionListener(private val fragment: ChatbotFragment) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        if (currentId == motionLayout.endState) fragment.viewModel.scrollToBottom()
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
}
