package dragdrop.entity

/** A word in the solving field: being dragged in (placeholder), placed, or checked. */
enum class ItemState {
    PLACEHOLDER,
    ITEM,
    CORRECT,
    INCORRECT
}
