package app.soldelio

/** How one fixed item of match the pairs shows its pair. */
enum class PairState {
    EMPTY,
    FILLED,
    SELECTED_AND_EMPTY,
    SELECTED_AND_FILLED,
    CORRECT,
    INCORRECT
}
