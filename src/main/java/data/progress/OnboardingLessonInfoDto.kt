package data.progress

import u6.c_2

/**
 * lessonId defaults to null, so this can be built with no arguments.
 */
data class OnboardingLessonInfoDto(
    @c_2("lesson_id") val lessonId: Long? = null
)
