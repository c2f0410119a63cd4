/*
 * Bundles the learned language, lesson id and session id for chatbot recognition.
 */
package app.speech.recognition

data class ChatbotSrParams(
    val learnedLanguage: String,
    val lessonId: Long,
    val sessionId: String
)
