/*
 * Dagger factory that makes a new ChatHistory on each get, shared through INSTANCE.
 */
package app.chat.history

import dagger.internal.Factory

class ChatHistoryFactory : Factory<ChatHistory> {
    override fun get(): ChatHistory = ChatHistory()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ChatHistoryFactory()
    }
}
