package app.core.time

/**
 * Whether the free-time timer overlay is shown. UNINITIALIZED until the screen knows, so the
 * overlay neither shows nor hides (nor animates) before then.
 */
enum class ReviewButtonVisibility {
    UNINITIALIZED,
    SHOW,
    HIDE,
}
