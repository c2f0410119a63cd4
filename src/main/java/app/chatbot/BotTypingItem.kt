/*
 * Bot typing indicator that passes the fixed values 3 and true to ChatItem.
 */
package app.chatbot

data class BotTypingItem(
    val avatarImageUri: String?,
    override val id: String
) : ChatItem(id, 3, true)
