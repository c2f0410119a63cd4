/*
 * Holds a class name and a teacher name as an immutable value with structural equality.
 */
package classroom.join

data class ClassroomClassDescription(val className: String, val teacherName: String)
