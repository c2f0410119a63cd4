package com.belriria.student.feature.dashboard.learning.lesson.streak.model

import app.streak.StreakStatus

/** A day of the streak bar; position is the day's index in the week. */
data class StreakDayItem(
    val position: Int,
    val uiModel: StreakDayUiModel,
    override val status: StreakStatus,
) : StreakItem
