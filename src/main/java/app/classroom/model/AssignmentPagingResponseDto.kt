package app.classroom.model

import u6.c_2

/**
 * Only assignments is annotated, as "result". total, limit and page keep their own names.
 */
data class AssignmentPagingResponseDto(
    @c_2("result")
    val assignments: List<AssignmentDto>,
    val total: Int,
    val limit: Int,
    val page: Int
)
