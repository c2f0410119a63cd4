package app.di.factories

/**
 * A solved pair of the memory exercise, listed after checking: the first card's text as title,
 * the solution (or second card's) text as subtitle, and the second card's image if it has one.
 */
data class LessonItem(
    val id: Long,
    val imageUrl: String?,
    val title: String,
    val subtitle: String?
)
