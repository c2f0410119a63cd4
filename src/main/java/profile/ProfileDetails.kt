package profile

/**
 * What the profile header row shows: the learner's name, current and next level, streak and score,
 * and the text of its link.
 */
data class ProfileDetails(
    val name: String,
    val level: String,
    val nextLevel: String,
    val streakDays: String,
    val score: Int,
    val linkText: String?
)
