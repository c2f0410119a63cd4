/*
 * Defines the rows of a lesson list as a sealed pair: group headers and lessons, each passing its
 * own id up to the base class.
 */
package app.lessons

import app.lesson2.SolutionStatus
import app.level.model.LessonType2

sealed class ListItem(private val id: Long) {
    /**
     * Equals is still generated over title and id, and the custom hash uses those same two fields,
     * so equal groups still hash alike.
     */
    data class Group(val title: String, val id: Long) : ListItem(id) {
        // id comes before title in the hash and in the text form
        override fun hashCode(): Int = id.hashCode() * 31 + title.hashCode()

        override fun toString(): String = "Group(id=$id, title=$title)"
    }

    /**
     * Lesson keeps the generated equals and hashCode over all ten fields.
     */
    data class Lesson(
        val id: Long,
        val title: String,
        val subTitle: String?,
        val lessonType: LessonType2,
        val chatbotCharacter: String?,
        val chatbotAvatarUrl: String?,
        val stars: Int?,
        val completionStatus: SolutionStatus,
        val availabilityStatus: AvailabilityStatus,
        val level: Int?,
    ) : ListItem(id)
}
