package app.speech.recognition

/**
 * What happens to one recording of the speech recognizer adapter (Initial before the first), in order: Started, then partial
 * text, then Waiting (stopping by tap), SpeechEnded, and one Result or AnswerEvent (an error code
 * of android.speech.SpeechRecognizer or the app's 21, 22, 24), or Cancelled.
 */
sealed class ChatbotEvent {
    /** Nothing recorded yet (the state before the first event). */
    data object Initial : ChatbotEvent()
    data object Started : ChatbotEvent()
    data object Waiting : ChatbotEvent()
    data object SpeechEnded : ChatbotEvent()
    data class Result(val transcript: String) : ChatbotEvent()
    data class AnswerEvent(val errorCode: Int) : ChatbotEvent()
    data object Cancelled : ChatbotEvent()
}
