package blanks

import input.cursor.TextInputControl

/** The input bar's text. */
internal val TextInputControl.userInputText get() = getUserInputText()

/** An answer went into its gap: the input bar is emptied for the next one. */
internal fun BlanksViewModelImpl.onAnswerSubmitted() {
    userInputText.value = null
}
