package app.speechinput

/**
 * What the input bar allows: speech and typing, typing only, or nothing.
 */
enum class InputUiState {
    ENABLED,
    TYPING_ONLY,
    DISABLED
}
