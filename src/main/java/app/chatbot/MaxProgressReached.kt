/*
 * A command that signals reached maximum progress, with no text, not clickable, and typing left
 * enabled by default.
 */
package app.chatbot

/**
 * Because the constructor is private, MAX_PROGRESS_REACHED is the only instance created.
 */
class MaxProgressReached private constructor(
    text: String? = null,
    isClickable: Boolean,
    action: ChatControlAction,
    shouldTyping: Boolean = true,
): ChatbotCommand(text, isClickable, action, shouldTyping) {
    companion object {
        val MAX_PROGRESS_REACHED = MaxProgressReached(
            isClickable = false,
            action = ChatControlAction.MAX_PROGRESS_REACHED
        )
    }

    /**
     * Any two MaxProgressReached objects compare equal, consistent with the fixed hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxProgressReached) return false
        return true
    }

    override fun hashCode(): Int {
        return 2049636995
    }

    override fun toString(): String {
        return "MaxProgressReached"
    }
}
