/*
 * Handles a loaded lesson. It fills the pending start and completion analytics events with the
 * lesson's id and type, stores the streak with the current time, runs the started and loaded
 * actions, and publishes the lesson last.
 */
package app.lesson4

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.learning.lesson.Lesson
import com.belriria.student.model.user.User

internal suspend fun LessonSharedViewModelImpl.onLessonLoaded(
    parsedState: LessonArguments,
    user: User,
    result: Lesson,
) {
    analyticsTracker.modify(
        PendingEventParams(
            AnalyticsEvent.LessonStart::class, parsedState.lessonType
        )
    ) { it.copy(lessonId = result.id, type = result.type) }
    analyticsTracker.modify(
        PendingEventParams(
            AnalyticsEvent.LessonCompleted::class, parsedState.lessonType
        )
    ) { it.copy(lessonId = result.id, type = result.type) }

    // This erases by the loaded lesson's type, while the two modify calls above key by the
    // argument type.
    analyticsTracker.erase(
        PendingEventParams(
            AnalyticsEvent.LessonStart::class, result.type
        )
    )

    appSettingsRepository.setStreakInfo(
        clock.timeMillis(),
        result.streak?.currentStreak
    )

    lessonStartedAction.execute()
    lessonLoadedAction.execute()
    // Observers of the lesson see it only after both actions have run.
    mutableLesson.value =
        result
}
