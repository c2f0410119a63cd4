package app.di

/**
 * Holds no state, so any instance serves the theme screen's view-model provider equally.
 */
class UiModeSwitcherModule
