package app.di

/**
 * Declares no members; instances are passed to the odd-one-out factories as a parameter.
 */
public class OddOneOutModule {
}
