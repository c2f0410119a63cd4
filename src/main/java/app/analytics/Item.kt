package app.analytics

/**
 * Segment of the trial explainer's timeline beside a row: its first piece, a filled or unfilled
 * middle piece, or its last piece.
 */
enum class Item {
    START,
    MIDDLE_FILLED,
    MIDDLE_UNFILLED,
    END
}
