/*
 * A reached star value together with its title and optional description.
 */
package app.chatbot

data class ReachedStar(val star: Int, val title: String, val description: String?)
