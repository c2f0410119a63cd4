package app.classroom.assignment

import app.classroom.model.AssignmentState

/**
 * The [state] of an assignment's label and an optional [date].
 * */
data class AssignmentLabelState(
    val state: AssignmentState,
    val date: String?
)
