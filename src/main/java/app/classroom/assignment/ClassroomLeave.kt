/*
 * Wraps one boolean flag telling whether a deletion took place.
 */
package app.classroom.assignment

data class ClassroomLeave (
    val deleted:Boolean
        )
