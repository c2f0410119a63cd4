package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

import app.speech.recognition.SpeechRecognizer2
import listener.RecognitionListener2

/** What a press or a release of the record button asks of the speech recognizer. */
sealed class ChatbotDirective {
    /** Pressed: a recording starts. */
    data object Start : ChatbotDirective()

    /** Released: the recording ends, after a short tap or a hold. */
    data class Stop(val srTouchEvent: RecognitionListener2) : ChatbotDirective()
}

/** A release this long after its press (ms) ends a hold rather than a tap. */
private const val LONG_TAP_MILLIS = 500L

/** The directive of a touch event, given the one before it. */
fun toChatbotDirective(events: Pair<TouchEvent?, TouchEvent?>): ChatbotDirective {
    val (previous, current) = events
    return when {
        current is TouchEvent.Touch -> ChatbotDirective.Start
        previous is TouchEvent.Touch && current != null && current.time - previous.time >= LONG_TAP_MILLIS ->
            ChatbotDirective.Stop(RecognitionListener2.LongTapRelease)
        else -> ChatbotDirective.Stop(RecognitionListener2.ShortTap)
    }
}

/** Ends a running recording as the directive says; a press while recording changes nothing. */
fun SpeechRecognizer2.record(directive: ChatbotDirective) {
    if (directive is ChatbotDirective.Stop) stop(directive.srTouchEvent)
}
