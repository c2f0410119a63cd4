/*
 * Base for chatbot commands: optional text, clickability, control action, typing flag.
 */
package app.chatbot

sealed class ChatbotCommand(open val text: String?, open val isClickable: Boolean, open val action: ChatControlAction, val shouldTyping: Boolean = true) {
    val shouldRestart = false
}
