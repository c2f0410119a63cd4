/*
 * Closed set of chat message kinds: text, image or situation summary.
 */
package app.chatbot

sealed class MessageType {
    data object Text : MessageType()
    data object Image : MessageType()
    data object SituationSummary : MessageType()
}
