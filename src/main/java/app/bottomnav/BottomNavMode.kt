package app.bottomnav

/** Which bottom navigation menu the dashboard shows. */
enum class BottomNavMode {
    WITH_CLASSROOM,
    WITHOUT_CLASSROOM,
}
