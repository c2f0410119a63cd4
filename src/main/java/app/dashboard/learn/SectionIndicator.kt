package app.dashboard.learn

/**
 * Indicates a new section of the Learn View
 */
data class SectionIndicator(
    override val id: Int,
    val text: String
) : SectionItem
