/*
 * Turns both the streak week sent with a lesson and a page of the streak calendar into the same
 * EarnedStreak model. Both copy the figures and days field by field and fill a missing week
 * connection with ConnectionType.EMPTY. Only the calendar page also passes on whether earlier and
 * later pages exist.
 */
package dto

import app.chatbot3.StreakHistory
import app.streak.ConnectionType
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak

/**
 * Holds no state; each call builds a new EarnedStreak with its own day list.
 */
object StreakMapper {
    /** A missing week connection means the streak does not run over into that week. */
    fun toEarnedStreak(dto: LessonStreakDto): EarnedStreak = EarnedStreak(
        currentStreak = dto.currentStreak,
        subTitle = dto.subTitle,
        description = dto.description,
        days = dto.days.map { EarnedStreak.Day(it.dayIndex, it.name, it.status, it.milestone) },
        previousWeekConnection = dto.previousWeekConnection ?: ConnectionType.EMPTY,
        nextWeekConnection = dto.nextWeekConnection ?: ConnectionType.EMPTY,
    )

    /** A page of the streak calendar. */
    fun toEarnedStreak(history: StreakHistory): EarnedStreak = EarnedStreak(
        currentStreak = history.currentStreak,
        subTitle = history.subTitle,
        description = history.description,
        days = history.days.map { EarnedStreak.Day(it.dayIndex, it.name, it.status, it.milestone) },
        previousWeekConnection = history.previousWeekConnection ?: ConnectionType.EMPTY,
        nextWeekConnection = history.nextWeekConnection ?: ConnectionType.EMPTY,
        hasPreviousPage = history.hasPreviousPage,
        hasNextPage = history.hasNextPage,
    )
}
