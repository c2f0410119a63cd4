package data.progress

import app.lesson2.SolutionStatus
import app.lessons.AvailabilityStatus
import u6.c_2

/**
 * Stars, chatbot fields, subtitle and status details may be null; both status fields are non-null.
 */
data class LessonProgressDto(
    @c_2("id") val id: Long,
    @c_2("stars") val stars: Int?,
    @c_2("completed") val completionStatus: SolutionStatus,
    @c_2("status") val availabilityStatus: AvailabilityStatus,
    @c_2("chatbot_character") val chatbotCharacter: String?,
    @c_2("chatbot_avatar_url") val chatbotAvatarUrl: String?,
    @c_2("sub_title") val subTitle: String?,
    @c_2("status_details") val statusDetails: LessonStatusDetailsDto?,
)
