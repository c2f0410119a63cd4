/*
 * Sealed root of the chat row types; each subclass supplies an id, a view type number and a
 * fixed-avatar flag.
 */
package app.chatbot

sealed class ChatItem(open val id: String, val itemViewType: Int, val showFixedAvatar: Boolean)
