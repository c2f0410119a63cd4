package lesson

/**
 * Where a lesson was started from, reported with lesson analytics.
 */
enum class LessonSource {
    HOME,
    PRACTICE,
    ONBOARDING,
}
