package app.lesson3

/** The button on the lesson to continue with; a locked next lesson asks for pro. */
enum class NextLessonButtonType {
    CONTINUE,
    CONTINUE_WITH_PRO,
}
