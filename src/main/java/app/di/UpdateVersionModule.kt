package app.di

/**
 * The update-version screen's module: its view model is built by UpdateVersionViewModelFactory,
 * which takes it as its Dagger module and needs nothing from it.
 */
class UpdateVersionModule
