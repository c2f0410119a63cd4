package app.di

/** The factory the fragments' view-model providers name: one view model from its provider. */
typealias FragmentViewModelFactory<T> = ScopedViewModelFactory<T>
