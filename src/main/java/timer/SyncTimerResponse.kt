package timer

/** Reply to the timer sync; the app reads nothing from it. */
class SyncTimerResponse
