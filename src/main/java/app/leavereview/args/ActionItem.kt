package app.leavereview.args

/**
 * Colour scheme of the leave-review chip: yellow on the profile, blue on the lesson result.
 */
enum class ActionItem {
    YELLOW,
    BLUE
}
