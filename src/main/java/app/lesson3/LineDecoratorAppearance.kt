package app.lesson3

/**
 * Which connecting lines a lesson row of the Learn list draws towards its neighbouring lessons.
 */
enum class LineDecoratorAppearance {
    SHOW_NONE,
    SHOW_TOP,
    SHOW_BOTTOM,
    SHOW_BOTH
}
