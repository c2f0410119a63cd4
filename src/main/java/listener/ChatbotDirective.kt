package listener

/**
 * What the bot's last turn did: greet the user or ask them something.
 */
sealed class ChatbotDirective {
    data object Greeting : ChatbotDirective()
    data object Question : ChatbotDirective()
}
