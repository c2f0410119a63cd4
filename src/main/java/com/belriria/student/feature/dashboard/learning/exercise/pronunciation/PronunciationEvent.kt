package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

/** What the user did on the screen, handled in the screen's current state. */
sealed class PronunciationEvent {
    /** The record button was pressed or released. */
    data class RecordButton(val directive: ChatbotDirective) : PronunciationEvent()

    /** The play button: the expression's audio plays again. */
    data object Next : PronunciationEvent()
}
