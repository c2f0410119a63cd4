package progression

import com.google.gson.annotations.SerializedName

/**
 * The levels (islands) of the learned language with the user's stars on each
 * (1/contents/islands/rex_islands_progression).
 */
data class IslandProgression(
    @SerializedName("islands")
    val items: List<IslandDto>
)

data class IslandDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("completed")
    val completed: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("is_locked")
    val locked: Boolean,
    @SerializedName("level_content")
    val levelContent: IslandLevelDto
)

data class IslandLevelDto(
    @SerializedName("level")
    val level: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String,
    @SerializedName("code")
    val code: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("icon")
    val icon: String?
)
