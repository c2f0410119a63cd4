/*
 * Student entry whose fullName property name must match the JSON key.
 */
package app.classroom.model

data class StudentDto(
    val fullName: String
)
