package common

/**
 * A lesson id paired with a readable name of its lesson type.
 */
interface TypedLessonId {
    val id: Long
    val typeName: String
}
