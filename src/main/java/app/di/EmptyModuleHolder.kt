/*
 * Declares an empty class; StoreErrorViewModelFactory takes it as its module argument.
 */
package app.di

class EmptyModuleHolder
