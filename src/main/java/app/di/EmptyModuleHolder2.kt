/*
 * Declares an empty class; LanguageCorrectionViewModelFactory takes it as its module argument.
 */
package app.di

class EmptyModuleHolder2
