package app.di

/** The expression card's module: its view models come from the factories that take it. */
class ExpressionItemModule
