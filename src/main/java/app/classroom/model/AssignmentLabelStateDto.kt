package app.classroom.model

import u6.c_2

/**
 * state is typed as AssignmentState, while date is a nullable string and may be absent.
 */
data class AssignmentLabelStateDto(
    @c_2("state")
    val state: AssignmentState,
    @c_2("date")
    val date: String?
)
