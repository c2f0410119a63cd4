package chat

/**
 * Width of a placeholder bubble in the chatbot's help list while help texts load.
 */
enum class PlaceholderSize {
    SMALL,
    MEDIUM,
    LARGE
}
