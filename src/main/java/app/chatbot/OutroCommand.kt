/*
 * Clickable command that carries its own text and action, with typing left enabled.
 */
package app.chatbot

data class OutroCommand(override val text: String, override val action: ChatControlAction) : ChatbotCommand(null, true, action)
