package dto

import app.streak.ConnectionType
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak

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
}
