/*
 * Names an assignment by its string id and its classroom class's string id.
 */
package app.classroom.assignment

data class DktAssignment (
    val id:String,
    val classroomClassId:String
        )
