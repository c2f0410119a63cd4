package app.di

/** The Practice tab's module: its view models come from the providers the subcomponents take. */
class PracticeModule
