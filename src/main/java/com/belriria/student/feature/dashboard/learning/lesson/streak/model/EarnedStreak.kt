package com.belriria.student.feature.dashboard.learning.lesson.streak.model

import android.os.Parcelable
import app.streak.ConnectionType
import app.streak.StreakStatus
import kotlinx.parcelize.Parcelize

/**
 * The week of the streak as it stands once the lesson is finished, with its texts for the
 * lesson result screen.
 */
@Parcelize
data class EarnedStreak(
    val currentStreak: Int,
    val subTitle: String?,
    val description: String?,
    val days: List<Day>,
    val previousWeekConnection: ConnectionType,
    val nextWeekConnection: ConnectionType,
    /** Streak calendar pages: older and newer weeks exist. */
    val hasPreviousPage: Boolean = false,
    val hasNextPage: Boolean = false,
) : Parcelable {

    /** A day of the week; milestone is the title of a streak milestone reached on it. */
    @Parcelize
    data class Day(
        val dayIndex: Int,
        val name: String,
        val status: StreakStatus,
        val milestone: String?,
    ) : Parcelable
}
