package app.classroom.model

import u6.c_2

/**
 * deleted is required and is the only field.
 */
data class ClassroomLeaveDto(
    @c_2("deleted")
    val deleted: Boolean
)
