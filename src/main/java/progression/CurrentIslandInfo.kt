package progression

import com.google.gson.annotations.SerializedName

/** The profile scope current_island_info: where the user stands on the current level (island). */
data class CurrentIslandInfo(
    @SerializedName("current_island_info")
    val island: IslandInfoDto
)

data class IslandInfoDto(
    @SerializedName("level")
    val level: Int,
    @SerializedName("current_lesson_id")
    val currentLessonId: Long?,
    @SerializedName("stars")
    val stars: Int,
    @SerializedName("max_stars")
    val maxStars: Int,
    @SerializedName("is_completed")
    val isCompleted: Boolean,
    @SerializedName("is_next_level_locked")
    val isNextLevelLocked: Boolean
)
