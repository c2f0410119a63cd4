package data.progress

import u6.c_2

/**
 * Holds one LessonProgressDto per lesson; the list itself is non-null.
 */
data class LessonsProgressDto(
    @c_2("lessons") val lessonsProgress: List<LessonProgressDto>,
)
