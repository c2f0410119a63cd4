/*
 * Sets the contract between the guide screen and its view model. The screen passes in a chatbot
 * and observes it and its guide items as state. Close clicks come back to the screen as actions.
 */
package conversation.guide

import app.actions.ActionSource
import kotlinx.coroutines.flow.StateFlow
import app.base.BaseView
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideItem

interface ConversationGuideViewModel : BaseView, ActionSource<ConversationGuideAction> {
    val guideItems: StateFlow<List<ConversationGuideItem>>
    fun setChatbot(chatbot: Chatbot)
    val chatbot: StateFlow<Chatbot?>
    fun onCloseButtonClicked()
}
