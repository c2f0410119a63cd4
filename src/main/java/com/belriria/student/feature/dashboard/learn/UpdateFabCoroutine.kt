/*
 * Sets the floating button state from the visible index range and the first emitted next-lesson
 * index. It is hidden when startIndex is the last item; otherwise an arrow points toward that
 * lesson.
 */
package com.belriria.student.feature.dashboard.learn

import app.dashboard.learn.ArrowDirection
import kotlinx.coroutines.flow.first

internal suspend fun LearnViewModelImpl.updateFab(
    startIndex: Int,
    endIndex: Int
) {
    val lastIndex = startIndex

    if (lastIndex == levelContentItems.first().lastIndex) {
        _fabState.value = FabState.Hidden
        return
    }

    // With endIndex 3 and startIndex 8, a next index of 1 gives UP, 5 gives Hidden, and 10 gives
    // DOWN.
    _fabState.value =
        nextLessonToContinueWithIndex.first()
            .let { nextLessonToContinueWithIndex ->
                when (nextLessonToContinueWithIndex) {
                    in 0 until endIndex -> FabState.Arrow(ArrowDirection.UP)
                    in endIndex..startIndex -> FabState.Hidden
                    else -> FabState.Arrow(ArrowDirection.DOWN)
                }
            }
}
