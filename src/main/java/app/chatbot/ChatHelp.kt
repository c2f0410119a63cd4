/*
 * A chatbot command whose control action is always SEND_HELP.
 */
package app.chatbot

data class ChatHelp(
    override val text: String,
    override val isClickable: Boolean
) : ChatbotCommand(
    text,
    isClickable,
    ChatControlAction.SEND_HELP
)
