/*
 * Contract for any type that exposes a read-only text string.
 */
package app.chatbot

interface TextProvider {
    val text: String
}
