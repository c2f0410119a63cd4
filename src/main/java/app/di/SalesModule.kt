package app.di

/**
 * The sales screen's module: its view model is built by SalesViewModelFactory, which takes it as
 * its Dagger module and needs nothing from it.
 */
class SalesModule
