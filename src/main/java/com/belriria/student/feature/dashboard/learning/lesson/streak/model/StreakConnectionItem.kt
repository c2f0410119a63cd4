package com.belriria.student.feature.dashboard.learning.lesson.streak.model

import app.streak.StreakStatus
import app.streak.WeekPosition

data class StreakConnectionItem(
    override val status: StreakStatus,
    val weekPosition: WeekPosition,
) : StreakItem
