package app.exercise

/**
 * How an answer card or letter is drawn: untouched, picked, checked right or wrong, or placed
 * into the exercise.
 */
enum class LetterState {
    DEFAULT_WHITE,
    SELECTED,
    CORRECT,
    INCORRECT,
    PLACED
}
