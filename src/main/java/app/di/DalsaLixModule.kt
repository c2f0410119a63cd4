package app.di

/** Module of a fill-the-gap screen's injector; its provisions are the view-model providers' companions. */
class DalsaLixModule
