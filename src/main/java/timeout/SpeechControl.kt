package timeout

/**
 * What a TimeoutChecker tells when the recognizer stayed silent for too long.
 */
interface SpeechControl {
    fun reportServiceUnavailable()
}
