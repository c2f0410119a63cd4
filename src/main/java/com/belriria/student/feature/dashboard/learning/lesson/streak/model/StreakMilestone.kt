package com.belriria.student.feature.dashboard.learning.lesson.streak.model

/** A streak milestone reached this week: its title and the day it fell on. */
data class StreakMilestone(
    val title: String,
    val day: EarnedStreak.Day,
)
