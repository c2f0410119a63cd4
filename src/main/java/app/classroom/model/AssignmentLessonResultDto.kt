package app.classroom.model

import u6.c_2

/**
 * lessonIds holds a single id pair despite its plural name. solutionRatio is a Float annotated as
 * "result".
 */
data class AssignmentLessonResultDto(
    @c_2("_id")
    val id: String,
    @c_2("solutionDate")
    val solutionDate: String,
    @c_2("lateSubmission")
    val lateSubmission: Boolean,
    @c_2("lesson")
    val lessonIds: AssignmentLessonIdDto,
    @c_2("result")
    val solutionRatio: Float
)
