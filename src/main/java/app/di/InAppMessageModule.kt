package app.di

/**
 * The in-app message screen's module: its view model is built by InAppMessageViewModelFactory,
 * which takes it as its Dagger module and needs nothing from it.
 */
class InAppMessageModule
