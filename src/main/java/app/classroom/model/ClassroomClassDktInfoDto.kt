package app.classroom.model

import u6.c_2

/**
 * teacherId, a Long, is annotated as "tanarId", so the two names differ.
 */
data class ClassroomClassDktInfoDto(
    @c_2("tanarId")
    val teacherId: Long
)
