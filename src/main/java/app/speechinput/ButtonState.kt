package app.speechinput

/**
 * The speech-input bar's buttons: the record button (SR_*) and the send/submit button.
 */
enum class ButtonState {
    SR_STARTED,
    SR_LOADING,
    SR_IDLE,
    SUBMIT_DISABLED,
    SEND_DISABLED,
    SUBMIT,
    SEND
}
