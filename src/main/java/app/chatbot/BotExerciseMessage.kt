/*
 * Exercise prompt row with a title and optional options, using view type 6 and no fixed avatar.
 */
package app.chatbot

data class BotExerciseMessage(
    val title: String,
    val options: List<BotExerciseOption>?,
    val avatarImageUri: String?,
    val showAvatar: Boolean = true,
    override val id: String,
) : ChatItem(id, 6, false)
