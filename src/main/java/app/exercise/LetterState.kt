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
    PLACED,
    // Letters of a word to spell: a letter still to place, a gap or a used letter, a word
    // break, and the gap the next letter goes to.
    DEFAULT,
    PLACEHOLDER,
    TRANSPARENT,
    DASH_SELECTED
}
