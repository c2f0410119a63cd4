/*
 * Bot image row of view type 1, where the fixed avatar is shown whenever showAvatar is false.
 */
package app.chatbot

data class BotImageMessage(
    val imageUri: String?,
    val avatarImageUri: String?,
    val showAvatar: Boolean,
    override val id: String,
) : ChatItem(id, 1, !showAvatar)
