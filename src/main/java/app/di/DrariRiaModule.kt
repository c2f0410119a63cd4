package app.di

/** The lesson menu's module: its view models come from the factories that take it. */
class DrariRiaModule
