package app.lessons

import com.belriria.student.model.practice.ExpressionCategory

/**
 * The practice screen's expression figures: how many there are, learned and left, whether the
 * section is open, the progress (0 to 1), the categories and how many the user made favourites.
 */
data class PracticeExpressionsStatistics(
    val total: Int,
    val learned: Int,
    val remaining: Int,
    val status: AvailabilityStatus,
    val progress: Float,
    val averageScore: Int?,
    val categories: List<ExpressionCategory>,
    val favourites: Int = 0,
)
