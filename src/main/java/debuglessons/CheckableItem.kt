package debuglessons

import common.TypedLessonId

/**
 * A row of the debug lesson list: a lesson id and whether it is the selected one.
 */
data class CheckableItem(
    val isSelected: Boolean,
    val typedLessonId: TypedLessonId
)
