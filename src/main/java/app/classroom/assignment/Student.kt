/*
 * Represents a student by full name alone, with no id field.
 */
package app.classroom.assignment

data class Student(
    val fullName:String
)
