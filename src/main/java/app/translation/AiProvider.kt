package app.translation

/**
 * The AI service a translation session uses.
 */
enum class AiProvider {
    OPEN_AI,
}
