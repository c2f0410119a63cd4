package app.classroom.model

import u6.c_2

/**
 * Pairs the classroom string id of a lesson with its numeric external id.
 */
data class AssignmentLessonIdDto(
    @c_2("_id")
    val lessonIdInClassroom: String,
    @c_2("externalId")
    val externalLessonId: Long
)
