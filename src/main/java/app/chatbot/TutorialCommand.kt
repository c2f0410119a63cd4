package app.chatbot

/**
 * A button the session offers during the tutorial or to start the talk; tapping it sends action.
 */
data class TutorialCommand(
    override val text: String,
    override val action: ChatControlAction,
    val isTranslatable: Boolean = true
) : ChatbotCommand(text, true, action)
