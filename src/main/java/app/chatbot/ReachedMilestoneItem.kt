/*
 * Chat item for a reached milestone: count, title, optional description, animation flag.
 */
package app.chatbot

data class ReachedMilestoneItem(
    val milestoneCount: Int,
    val title: String,
    val description: String?,
    val shouldAnimate: Boolean,
    override val id: String,
) : ChatItem(id, 4, false) {}
