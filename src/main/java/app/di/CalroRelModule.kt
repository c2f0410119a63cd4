package app.di

/** Module of a picture finder's injector; its provisions are the view-model providers' companions. */
class CalroRelModule
