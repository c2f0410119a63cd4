package app.chatbot

import java.util.UUID

/**
 * Makes the random ids the app stores for itself (the app instance id, chatbot sessions).
 */
class ChatbotIdGenerator {
    fun generateId(): String = UUID.randomUUID().toString()
}
