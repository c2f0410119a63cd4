/*
 * Contract for the conversation speed screen: it exposes the speed rows as a StateFlow, click,
 * selection and back entry points, navigation to the chatbot, and a stream of MenuAction events.
 */
package app.learning.ui

import kotlinx.coroutines.flow.StateFlow
import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot

interface ConversationSpeedView : BaseView, ActionSource<MenuAction> {
    fun closeScreen()
    fun openChatbot(chatbot: Chatbot)

    fun getSpeedItems(): StateFlow<List<ConversationSpeedItem>>

    fun onSpeedItemClicked(speedItem: ConversationSpeedItem)

    fun selectSpeed(speedItem: ConversationSpeedItem)
    fun onBackPressed()
}
