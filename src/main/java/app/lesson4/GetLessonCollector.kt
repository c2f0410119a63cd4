package app.lesson4

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import app.modules.ModuleRegistry
import app.billing.sales.SalesActions
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.learning.lesson.Lesson
import com.belriria.student.model.user.User

internal suspend fun LessonSharedViewModelImpl.onLessonLoaded(
    parsedState: LessonArguments,
    user: User,
    result: Lesson,
) {
    // Parameters for both start and completion are stored under the requested lesson type.
    analyticsTracker.putPendingParams(
        PendingEventParams(
            AnalyticsEvent.LessonStart::class, parsedState.lessonType
        ),
        SalesActions(
            4,
            result,
            user
        )
    )
    analyticsTracker.putPendingParams(
        PendingEventParams(
            AnalyticsEvent.LessonCompleted::class, parsedState.lessonType
        ),
        ModuleRegistry(
            1,
            result,
            user
        )
    )

    // Only the start event is sent now; completion stays pending, and this send uses the loaded
    // lesson's type.
    analyticsTracker.sendPendingEvent(
        PendingEventParams(
            AnalyticsEvent.LessonStart::class, result.type
        )
    )

    lessonPreferences.saveLessonStart(
        clock.currentTimeMillis(),
        result.streak?.currentStreak
    )

    lessonStartedAction.execute()
    lessonLoadedAction.execute()
    // The lesson is published only after analytics, preferences and both actions have run.
    mutableLesson.value =
        result
}
