package stats

/**
 * The profile's learning statistics (the server's my_results): words by learning state and the
 * time spent learning. changeValue/previousValue (the time card's change since the last visit)
 * are not sent by the server; they stay 0 until something fills them.
 */
data class CardStats(
    val newToLearnNumber: Int,
    val repeatNumber: Int,
    val inProgressNumber: Int,
    val knowNumber: Int,
    val learnHours: Int,
    val learnMinutes: Int,
    val changeValue: Int = 0,
    val previousValue: Int = 0,
)
