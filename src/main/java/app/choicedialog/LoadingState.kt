package app.choicedialog

/** Which of the choice sheet's two buttons shows its loading state while a choice is carried out. */
enum class LoadingState {
    NOT_LOADING,
    PRIMARY_BUTTON_LOADING,
    SECONDARY_BUTTON_LOADING,
}
