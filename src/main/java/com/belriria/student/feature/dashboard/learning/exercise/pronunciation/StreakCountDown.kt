package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

/** What the pronunciation screen is busy with: nothing, recording, or playing the expression. */
enum class StreakCountDown {
    IDLE,
    RECORDING,
    AUDIO_PLAYBACK,
}
