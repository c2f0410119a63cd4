/*
 * Declares no members and holds no state, so any instance serves equally.
 */
package app.di

class TrialExplainerModule {
}
