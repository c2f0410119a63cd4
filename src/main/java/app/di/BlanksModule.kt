package app.di

/** Module of a type-the-blanks screen's injector; its provisions are the view-model providers' companions. */
class BlanksModule
