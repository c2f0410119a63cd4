package app.di

/** Module of the flash card pager's injector; its provisions are the view-model factories' companions. */
class FlashCardsPagerModule
