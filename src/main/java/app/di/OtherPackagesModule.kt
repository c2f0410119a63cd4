package app.di

/**
 * The other-packages sheet's module: its view model is built by OtherPackagesViewModelFactory,
 * which takes it as its Dagger module and needs nothing from it.
 */
class OtherPackagesModule
