package dalsalix.viewmodel

/**
 * The options' bottom sheet of a fill-the-gap screen: expanded while a gap takes an option, and
 * the text's bottom padding that keeps its last line above the sheet.
 */
data class Item(
    val isExpanded: Boolean,
    val isDraggable: Boolean,
    val isHideable: Boolean,
    val bottomPadding: Int,
)
