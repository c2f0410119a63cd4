package com.belriria.student.feature.dashboard.learning.lesson.streak.model

/** A day as drawn: its short name and its icon. */
data class StreakDayUiModel(
    val name: String,
    val state: DayIconUiState,
)
