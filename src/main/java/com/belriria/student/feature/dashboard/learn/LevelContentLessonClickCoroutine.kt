package com.belriria.student.feature.dashboard.learn

import analytics2.AnalyticsEvent
import app.dashboard.learn.toLessonType
import lesson.LessonSource
import app.lesson3.ListItem
import app.lesson3.NextLessonButtonType

internal fun LearnViewModelImpl.onLevelContentLessonItemClick(lessonItem: ListItem.LevelContentLessonItem) {
    // Both events are recorded before navigation is sent; continuable is true only for a CONTINUE
    // button.
    analytics.putAll(
        arrayOf(
            AnalyticsEvent.LessonStart(
                id = lessonItem.id,
                type = lessonItem.lessonType.toLessonType(),
                source = LessonSource.HOME,
                continuable = lessonItem.nextLessonButtonType == NextLessonButtonType.CONTINUE
            ),
            AnalyticsEvent.LessonCompleted(
                id = lessonItem.id,
                type = lessonItem.lessonType.toLessonType(),
                source = LessonSource.HOME,
                continuable = lessonItem.nextLessonButtonType == NextLessonButtonType.CONTINUE
            )
        ),
        false
    )

    actions.send(
        LearnAction.NavigateToLesson(
            lessonId = lessonItem.id,
            lessonType = lessonItem.lessonType.toLessonType(),
            lessonsUpdatedAt = contentSkeletonTimestamp
        )
    )
}
