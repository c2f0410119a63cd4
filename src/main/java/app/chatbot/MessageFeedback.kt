/*
 * Resource IDs for a feedback label's text, color, background and icon, plus an animation flag.
 */
package app.chatbot

data class MessageFeedback(
    val labelResId: Int,
    val labelColorResId: Int,
    val backgroundResId: Int,
    val iconResId: Int,
    val shouldAnimate: Boolean
)
