package com.belriria.student.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The user's points ranking: points collected and where they stand between the bounds of the
 * current ranking level.
 */
@Parcelize
data class UserLevel(
    val ranking: Int = 0,
    val points: Int = 0,
    val levelName: String = "",
    val minPointToTheLevel: Int = 0,
    val maxPointToTheLevel: Int = 0,
    val percentage: Int = 0
) : Parcelable {
    /** Progress through the current level, 0 to 1. */
    val levelUpRatio: Float get() = percentage / 100f

    /** The ranking level, as the profile names it. */
    val level: Int get() = ranking

    /** The points have reached the top of the level: the next ranking level is reached. */
    val isLevelUp: Boolean get() = percentage >= 100

    /** The ranking level before a level-up. */
    val oldLevel: Int? get() = if (isLevelUp) ranking - 1 else null

    /** The points at which the next level starts. */
    val nextLevelPoints: Int get() = maxPointToTheLevel
}
