package app.di

/** The factory the activity-scoped view-model providers name: one view model from its provider. */
typealias ActivityViewModelFactory<T> = ViewModelProviderFactory<T>
