/*
 * Wraps the lesson details of an assignment, read from the lessons key.
 */
package app.classroom.model

data class AssignmentLessonsDto(
    val lessons: List<AssignmentLessonDto>,
)
