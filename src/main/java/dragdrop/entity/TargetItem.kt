package dragdrop.entity

/** A word placed in the solving field of drag and drop, with the source answer's id. */
data class TargetItem(
    val id: Long,
    val text: String,
    val state: ItemState,
)
