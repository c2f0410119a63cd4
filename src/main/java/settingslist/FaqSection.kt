package settingslist

/** Where a settings row is listed. */
enum class FaqSection {
    LESSON_MENU
}
