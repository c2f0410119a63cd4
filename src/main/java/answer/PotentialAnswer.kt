package answer

/** One answer the user can pick or place in an exercise; isSelected while it is placed or picked. */
data class PotentialAnswer(
    val text: String,
    val id: Long,
    val isSelected: Boolean = false,
)
