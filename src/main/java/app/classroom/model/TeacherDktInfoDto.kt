package app.classroom.model

import u6.c_2

/**
 * Holds only instituteUserId, a required Long.
 */
data class TeacherDktInfoDto(
    @c_2("instituteUserId")
    val instituteUserId: Long
)
