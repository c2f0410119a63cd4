/*
 * Gson model of star totals for one thematic by id, pairing the maximum stars with those
 * collected.
 */
package data.progress

import com.google.gson.annotations.SerializedName

data class ThematicsProgressDto(
    @SerializedName("id") val id: Long,
    @SerializedName("max_star_count") val maxStarCount: Int,
    @SerializedName("collected_star_count") val collectedStarCount: Int,
)
