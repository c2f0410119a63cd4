package app.speechinput

/**
 * The hint the input bar shows: listening, type the answer, or pick an option.
 */
enum class AnswerInputMode {
    SR_LISTENING,
    TYPE_ANSWER,
    SELECT_OPTION
}
