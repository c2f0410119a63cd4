package data.progress

import u6.c_2

/**
 * Star totals for one item; collectedStarCount is not checked against maxStarCount.
 */
data class ThematicsProgressDto(
    @c_2("id") val id: Long,
    @c_2("max_star_count") val maxStarCount: Int,
    @c_2("collected_star_count") val collectedStarCount: Int,
)
