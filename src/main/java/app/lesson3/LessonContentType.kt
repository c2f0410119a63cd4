package app.lesson3

/** Which part of a lesson a content block belongs to: the lesson's own content or the grammar helper. */
enum class LessonContentType {
    LESSON_CONTENT,
    GRAMMAR_HELPER
}
