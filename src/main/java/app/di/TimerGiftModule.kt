package app.di

/**
 * Holds no state: the timer gift's view-model factory carries the provision.
 */
class TimerGiftModule
