package app.classroom.model

import u6.c_2

/**
 * Two required counts: all assignments and those still unresolved.
 */
data class AssignmentsCountDto(
    @c_2("all")
    val all: Int,
    @c_2("unresolved")
    val unresolved: Int
)
