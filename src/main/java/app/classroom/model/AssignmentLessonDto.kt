/*
 * Per-lesson details within an assignment, mapping the server's snake_case keys onto app-side
 * enums and fields.
 */
package app.classroom.model

import app.lesson2.SolutionStatus
import app.lessons.AvailabilityStatus
import app.level.model.LessonType2
import com.google.gson.annotations.SerializedName

data class AssignmentLessonDto(
    val id: Long,
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String,
    val stars: Int?,
    @SerializedName("completed")
    val solutionStatus: SolutionStatus,
    @SerializedName("status")
    val availabilityStatus: AvailabilityStatus,
    @SerializedName("lesson_type")
    val type: LessonType2,
    @SerializedName("solution_percentage")
    val solutionPercentage: Int,
    @SerializedName("chatbot_character")
    val chatbotCharacter: String?,
    @SerializedName("chatbot_avatar_url")
    val chatbotAvatarUrl: String?
)
