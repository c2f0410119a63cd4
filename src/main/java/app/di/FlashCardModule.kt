package app.di

/** Module of a flash card's injector; its provisions are the presenter factories' companions. */
class FlashCardModule
