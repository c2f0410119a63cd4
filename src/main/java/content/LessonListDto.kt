/*
 * Gson models for a level's lesson list: the wrapper holds the items array, and each item is read
 * from its annotated snake_case keys.
 */
package content

import app.lesson2.SolutionStatus
import app.lessons.AvailabilityStatus
import app.level.model.LessonType2
import com.google.gson.annotations.SerializedName
import practice.ListItemType

/**
 * A level's grammar or conversation lessons (2/contents/grammars|chatbots/{level}).
 */
data class LessonListDto(
    @SerializedName("items")
    val items: List<LessonListItemDto>
)

/**
 * A list row; type says what kind of row it is. subTitle and every field after it are nullable, so
 * a key missing from the JSON leaves that field null.
 */
data class LessonListItemDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: ListItemType,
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
    val availabilityStatus: AvailabilityStatus?
)
