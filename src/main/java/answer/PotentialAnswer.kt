package answer

/** One answer the user can pick or place in an exercise. */
data class PotentialAnswer(
    val id: Long,
    val text: String,
)
