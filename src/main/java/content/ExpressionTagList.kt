package content

import app.lessons.AvailabilityStatus
import com.google.gson.annotations.SerializedName

/**
 * The user's expression statistics with the tags (categories) the expressions are grouped by.
 */
data class ExpressionTagList(
    @SerializedName("total")
    val total: Int,
    @SerializedName("learned")
    val learned: Int,
    @SerializedName("remaining")
    val remaining: Int,
    @SerializedName("status")
    val status: AvailabilityStatus,
    @SerializedName("progress")
    val progress: Float,
    @SerializedName("average_score")
    val averageScore: Int?,
    @SerializedName("tags")
    val categories: List<Tag>,
    @SerializedName("favourites")
    val favourites: Int
) {
    /** count is how many expressions carry the tag. */
    data class Tag(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("code")
        val code: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("count")
        val count: Int
    )
}
