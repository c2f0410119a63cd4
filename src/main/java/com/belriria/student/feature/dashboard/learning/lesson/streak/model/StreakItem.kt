package com.belriria.student.feature.dashboard.learning.lesson.streak.model

import app.streak.StreakStatus

/** An item of the streak bar: a day, or the connection to the previous or next week. */
sealed interface StreakItem {
    val status: StreakStatus
}
