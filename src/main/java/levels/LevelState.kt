package levels

/**
 * How a row of the level chooser is drawn: open, the one picked, or not reachable yet. Module
 * icons of module-based courses change with it.
 */
enum class LevelState {
    DEFAULT,
    SELECTED,
    DISABLED
}
