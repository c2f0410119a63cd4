package data.progress

import u6.c_2

/**
 * Both fields are non-null, but the whole object may be null in LessonProgressDto.
 */
data class LessonStatusDetailsDto(
    @c_2("title") val title: String,
    @c_2("message") val message: String,
)
