package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

/** A press or a release of the record button, at its event time (ms since boot). */
sealed class TouchEvent {
    abstract val time: Long

    data class Touch(override val time: Long) : TouchEvent()

    data class Release(override val time: Long) : TouchEvent()
}
