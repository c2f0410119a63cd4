package app.streak

/** The screen a streak bar is shown on. */
enum class ShownIn {
    LESSON_RESULT,
    CALENDAR
}
