package app.di

/**
 * The family plan sheet's module: its view model is built by FamilyProductInfoViewModelFactory,
 * which takes it as its Dagger module and needs nothing from it.
 */
class FamilyProductInfoModule
