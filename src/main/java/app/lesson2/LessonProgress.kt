/*
 * Holds one lesson's progress: stars, completion, availability, chatbot character and avatar,
 * subtitle and status details.
 */
package app.lesson2

import app.lessons.AvailabilityStatus

data class LessonProgress(
    val lessonId: Long,
    val stars: Int?,
    val completionStatus: SolutionStatus,
    val availability: AvailabilityStatus,
    val chatbotCharacter: String?,
    val chatbotAvatarUrl: String?,
    val subTitle:String?,
    val statusDetails: LessonStatusDetails?
)
