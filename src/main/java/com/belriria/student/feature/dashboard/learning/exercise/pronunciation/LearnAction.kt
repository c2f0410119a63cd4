package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

import androidx.annotation.StringRes

/** One-off actions of the pronunciation screen. */
sealed class LearnAction {
    /** Something was heard: the lesson's check can be pressed. */
    data object ExerciseFilled : LearnAction()

    /** Nothing was heard: the hint labelRes asks to speak up. */
    data class ShowRecordingHint(@StringRes val labelRes: Int) : LearnAction()

    /** The device has no speech recognition service. */
    data object ShowRecognitionError : LearnAction()

    /** The record button records only while it is held. */
    data object ShowHoldHint : LearnAction()

    /** The app's settings open, where the microphone can be allowed. */
    data object LoadingAction : LearnAction()
}
