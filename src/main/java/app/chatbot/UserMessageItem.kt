/*
 * User chat row of view type 2 with no fixed avatar, plus an optional restart flag and feedback.
 */
package app.chatbot

data class UserMessageItem(
    val text: String,
    override val id: String,
    val shouldRestart: Boolean = false,
    val messageFeedback: MessageFeedback? = null
) : ChatItem(id, 2, false)
