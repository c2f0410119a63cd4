package app.dashboard.learn

/** Which way the FAB's arrow points: towards the lesson to continue with. */
enum class ArrowDirection {
    UP,
    DOWN,
}
