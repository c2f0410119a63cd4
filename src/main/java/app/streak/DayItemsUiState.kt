package app.streak

import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakItem

/** The streak bar's items and whether the streak animation plays over them. */
data class DayItemsUiState(
    val dayItems: List<StreakItem>,
    val shouldPlayStreakAnimation: Boolean,
)
