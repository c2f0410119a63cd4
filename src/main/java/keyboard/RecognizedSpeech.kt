package keyboard

/**
 * Whether the soft keyboard is shown (the lesson's KeyboardControl state).
 */
enum class RecognizedSpeech {
    OPEN,
    CLOSED
}
