/*
 * Gson models for one page of practice lesson search results. totalCount is the server's own
 * count, kept apart from the size of items, which holds only this page's lessons.
 */
package content

import app.lesson2.SolutionStatus
import app.lessons.AvailabilityStatus
import app.level.model.LessonType2
import com.google.gson.annotations.SerializedName

/**
 * One page of a practice lesson search (2/contents/practice_lessons).
 */
data class PracticeLessonPage(
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("items")
    val items: List<PracticeLessonDto>
)

/**
 * Has the same fields as LessonListItemDto except type, plus level, hasGroupHeader and groupTitle.
 * Every field after title is nullable, so missing keys stay null.
 */
data class PracticeLessonDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String?,
    @SerializedName("lesson_type")
    val lessonType: LessonType2?,
    @SerializedName("chatbot_character")
    val chatbotCharacter: String?,
    @SerializedName("chatbot_avatar_url")
    val chatbotAvatarUrl: String?,
    @SerializedName("stars")
    val stars: Int?,
    @SerializedName("solution_status")
    val solutionStatus: SolutionStatus?,
    @SerializedName("availability_status")
    val availabilityStatus: AvailabilityStatus?,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("has_group_header")
    val hasGroupHeader: Boolean?,
    @SerializedName("group_title")
    val groupTitle: String?
)
