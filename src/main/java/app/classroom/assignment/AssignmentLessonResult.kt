/*
 * Records one lesson solution: its date string, late flag, lesson ids and solution ratio.
 */
package app.classroom.assignment

data class AssignmentLessonResult(
    val id:String,
    val solutionDate:String,
    val isLateSubmission:Boolean,
    val lesson:AssignmentLessonId,
    val solutionRatio:Float
)
