package timer

/** Whether the learning timer shows on the Learn tab; UNINITIALIZED until the user is known. */
enum class TimerVisibility {
    UNINITIALIZED,
    SHOW,
    HIDE,
}
