package app.streak

import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakItem

/** A run of streak bar items of one group, drawn together with the group's animation. */
data class StreakDay2(
    val groupType: StreakGroupType,
    val items: List<StreakItem>,
    val animations: StreakAnimation?,
    val shownIn: ShownIn,
)
