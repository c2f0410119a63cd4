/*
 * Gson model of one lesson's progress entry, each property filled from the JSON key in its
 * @SerializedName. The nullable ones (stars, chatbot fields, subtitle, status details) may be
 * missing from the response, while the completion and availability statuses map onto app enums.
 */
package data.progress

import app.lesson2.SolutionStatus
import app.lessons.AvailabilityStatus
import com.google.gson.annotations.SerializedName

data class LessonProgressDto(
    @SerializedName("id") val id: Long,
    @SerializedName("stars") val stars: Int?,
    @SerializedName("completed") val completionStatus: SolutionStatus,
    @SerializedName("status") val availabilityStatus: AvailabilityStatus,
    @SerializedName("chatbot_character") val chatbotCharacter: String?,
    @SerializedName("chatbot_avatar_url") val chatbotAvatarUrl: String?,
    @SerializedName("sub_title") val subTitle: String?,
    @SerializedName("status_details") val statusDetails: LessonStatusDetailsDto?,
)
