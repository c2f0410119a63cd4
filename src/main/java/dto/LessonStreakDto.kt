package dto

import app.streak.ConnectionType
import app.streak.StreakStatus
import com.google.gson.annotations.SerializedName

/** The streak week the content server sends with a lesson: how it stands once the lesson is done. */
data class LessonStreakDto(
    @SerializedName("current_streak")
    val currentStreak: Int,
    @SerializedName("sub_title")
    val subTitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("days")
    val days: List<Day>,
    @SerializedName("previous_week_connection")
    val previousWeekConnection: ConnectionType?,
    @SerializedName("next_week_connection")
    val nextWeekConnection: ConnectionType?,
) {
    data class Day(
        @SerializedName("day_index")
        val dayIndex: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("status")
        val status: StreakStatus,
        @SerializedName("milestone")
        val milestone: String?,
    )
}
