/*
 * Dagger factory that returns a new ChatbotIdGenerator on each get; the holder keeps one shared
 * factory.
 */
package app.chatbot.id

import app.chatbot.ChatbotIdGenerator
import dagger.internal.Factory

class ChatbotIdGeneratorFactory : Factory<ChatbotIdGenerator> {
    override fun get(): ChatbotIdGenerator = ChatbotIdGenerator()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ChatbotIdGeneratorFactory()
    }
}
