/*
 * Empty module passed to the streak info view-model provider.
 */
package app.di

class StreakInfoModule {
}
