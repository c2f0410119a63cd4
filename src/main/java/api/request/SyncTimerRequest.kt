package api.request

/** Body of the timer sync; nothing in the app fills it yet. */
class SyncTimerRequest
