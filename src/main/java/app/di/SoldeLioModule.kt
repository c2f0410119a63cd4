package app.di

/**
 * Declares no members; instances are passed to the match-the-pairs factories as a parameter.
 */
public class SoldeLioModule {
}
