/*
 * Declares an empty class with no members, constructor parameters or state.
 */
package app.di

class EmptyModuleHolder3
