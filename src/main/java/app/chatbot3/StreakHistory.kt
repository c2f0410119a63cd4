package app.chatbot3

import app.streak.ConnectionType
import com.google.gson.annotations.SerializedName
import dto.LessonStreakDto

/**
 * A week of the streak history, page 0 being this week, in the lesson's streak form, and whether
 * older (previous) or newer (next) weeks exist.
 */
data class StreakHistory(
    @SerializedName("current_streak")
    val currentStreak: Int,
    @SerializedName("sub_title")
    val subTitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("days")
    val days: List<LessonStreakDto.Day>,
    @SerializedName("previous_week_connection")
    val previousWeekConnection: ConnectionType?,
    @SerializedName("next_week_connection")
    val nextWeekConnection: ConnectionType?,
    @SerializedName("page")
    val page: Int,
    @SerializedName("has_previous_page")
    val hasPreviousPage: Boolean,
    @SerializedName("has_next_page")
    val hasNextPage: Boolean,
)
