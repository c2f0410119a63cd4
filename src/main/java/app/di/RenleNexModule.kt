package app.di

/** The lesson transcript's module: its view models come from the factories that take it. */
class RenleNexModule
