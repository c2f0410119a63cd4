/*
 * Tags content as either the bonus section or a topic at a given level number.
 */
package app.lesson3

sealed class Section {
    data object Bonus : Section()
    data class Topic(val level: Int) : Section()
}
