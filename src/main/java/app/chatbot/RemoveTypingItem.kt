package app.chatbot

/**
 * Marker sent to the message list to drop the typing indicators; it is never shown itself.
 */
class RemoveTypingItem private constructor() : ChatItem("remove_typing", -1, false) {
    companion object {
        @JvmField
        val REMOVE_TYPING = RemoveTypingItem()
    }
}
