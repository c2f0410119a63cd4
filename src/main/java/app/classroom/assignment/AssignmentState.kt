/*
 * Gives each assignment state a fixed number: CLOSED is 0 and ACTIVE is 1.
 */
package app.classroom.assignment

enum class AssignmentState(val value: Int) {
    CLOSED(0),
    ACTIVE(1)
}
