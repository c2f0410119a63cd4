package app.di

/** Module of the expression list fragment's injector; its provisions are the view-model factories' companions. */
class ExpressionListModule
