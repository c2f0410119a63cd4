package app.classroom.model

import u6.c_2

/**
 * openAssignments, assignmentsCount and dktInfo are nullable, so code reading them must handle
 * their absence.
 */
data class ClassroomClassDto(
    @c_2("_id")
    val id: String,
    @c_2("name")
    val name: String,

    @c_2("learnedLanguage")
    val learnedLanguage: String,

    @c_2("code")
    val code: String,

    @c_2("teacher")
    val teacher: TeacherDto,

    @c_2("openAssignments")
    val openAssignments: Int?,

    @c_2("assignmentsCount")
    val assignmentsCount: AssignmentsCountDto?,

    @c_2("dkt")
    val dktInfo: ClassroomClassDktInfoDto?,
)
