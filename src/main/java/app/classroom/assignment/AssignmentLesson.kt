/*
 * Holds one assigned lesson's id, titles, availability and lesson type, plus chatbot character and
 * avatar URL, both of which may be null.
 */
package app.classroom.assignment

import app.lessons.AvailabilityStatus
import app.level.model.LessonType2

data class AssignmentLesson (
    val id:Long,
    val title:String,
    val subTitle:String,
    val availabilityStatus: AvailabilityStatus,
    val type: LessonType2,
    val chatbotCharacter: String?,
    val chatbotAvatarUrl: String?
)
