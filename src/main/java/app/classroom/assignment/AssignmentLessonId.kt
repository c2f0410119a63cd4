/*
 * Pairs the lesson's string id inside a classroom with its numeric lesson id.
 */
package app.classroom.assignment

data class AssignmentLessonId (
    val lessonIdInClassroom:String,
    val lessonId:Long
)
