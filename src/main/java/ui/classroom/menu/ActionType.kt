package ui.classroom.menu

/**
 * How a classroom menu row looks: an arrow row leading to another screen, or a destructive action
 * drawn in the warning colour.
 */
enum class ActionType {
    ARROW,
    DESTRUCTIVE
}
