package app.di

/** Module of a pronunciation exercise's injector; its provisions are the view-model providers' companions. */
class PronunciationModule
