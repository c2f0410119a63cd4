package app.soldelio

/** One row of match the pairs: a fixed item and the answer paired with it (pairId -1 when none). */
data class ItemViewModel(
    val textId: Long,
    val text: String,
    val pairId: Long,
    val pairText: String,
    val pairState: PairState,
)
