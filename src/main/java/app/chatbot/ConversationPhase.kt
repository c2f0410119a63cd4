/*
 * Names the four stages a chatbot conversation can be in.
 */
package app.chatbot

enum class ConversationPhase {
    TUTORIAL,
    USER_ROUND,
    BOT_ROUND,
    OUTRO,
}
