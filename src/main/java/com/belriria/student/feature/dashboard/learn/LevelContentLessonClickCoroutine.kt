/*
 * Handles a tap on a level content lesson by recording start and completion analytics events for
 * it, with source HOME, and then sending navigation to that lesson.
 */
package com.belriria.student.feature.dashboard.learn

import analytics2.AnalyticsEvent
import app.dashboard.learn.toLessonType
import lesson.LessonSource
import app.lesson3.ListItem

internal fun LearnViewModelImpl.onLevelContentLessonItemClick(lessonItem: ListItem.LevelContentLessonItem) {
    // Both events are recorded before navigation is sent.
    analytics.putAll(
        arrayOf(
            AnalyticsEvent.LessonStart(
                lessonId = lessonItem.id,
                type = lessonItem.lessonType.toLessonType(),
                source = LessonSource.HOME
            ),
            AnalyticsEvent.LessonCompleted(
                lessonId = lessonItem.id,
                type = lessonItem.lessonType.toLessonType(),
                source = LessonSource.HOME
            )
        ),
        false
    )

    // The navigation reuses the item's id and mapped lesson type, and passes
    // contentSkeletonTimestamp as lessonsUpdatedAt.
    actions.send(
        LearnAction.NavigateToLesson(
            lessonId = lessonItem.id,
            lessonType = lessonItem.lessonType.toLessonType(),
            lessonsUpdatedAt = contentSkeletonTimestamp
        )
    )
}
