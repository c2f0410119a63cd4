package app.classroom.model

import app.lesson2.SolutionStatus
import app.lessons.AvailabilityStatus
import app.level.model.LessonType2
import u6.c_2

/**
 * id is a Long, the same type as externalLessonId. Only stars, chatbotCharacter and
 * chatbotAvatarUrl are nullable.
 */
data class AssignmentLessonDto(
    val id: Long,
    val title: String,
    @c_2("sub_title")
    val subTitle: String,
    val stars: Int?,
    @c_2("completed")
    val solutionStatus: SolutionStatus,
    @c_2("status")
    val availabilityStatus: AvailabilityStatus,
    @c_2("lesson_type")
    val type: LessonType2,
    @c_2("solution_percentage")
    val solutionPercentage: Int,
    @c_2("chatbot_character")
    val chatbotCharacter: String?,
    @c_2("chatbot_avatar_url")
    val chatbotAvatarUrl: String?
)
