package app.classroom.model

/** Where the student stands with an assignment, as its label shows it. */
enum class AssignmentState {
    PENDING,
    SOLVED,
    LATE_SUBMITTED,
    MISSED
}
