/*
 * Sealed events of a streaming session: session start, transcript turns, termination with
 * durations in seconds, and errors, so a when over them needs no else branch.
 */
package app.chatbot3

sealed class StreamEvent {
    data class SessionBegin(val id: String, val expiresAt: Long) : StreamEvent()
    data class Turn(val transcript: String, val isEndOfTurn: Boolean) : StreamEvent()
    data class Termination(
        val audioDurationSeconds: Double,
        val sessionDurationSeconds: Double
    ) : StreamEvent()

    data class Error(val error: String) : StreamEvent()
}
