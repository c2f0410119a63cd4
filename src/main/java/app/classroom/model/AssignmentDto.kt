package app.classroom.model

import u6.c_2

/**
 * deadline stays a raw string. myResults is nullable, so an absent list is distinct from an empty
 * one.
 */
data class AssignmentDto(
    @c_2("_id")
    val id: String,
    @c_2("title")
    val title: String,
    @c_2("subTitle")
    val subTitle: String,
    @c_2("isVoluntary")
    val isVoluntary: Boolean,

    @c_2("deadline")
    val deadline: String,

    @c_2("status")
    val status: Int,

    @c_2("lessons")
    val lessonIds: List<AssignmentLessonIdDto>,
    @c_2("myResults")
    val myResults: List<AssignmentLessonResultDto>?,

    @c_2("labelState")
    val labelState: AssignmentLabelStateDto
)
