/*
 * Empty module passed to the streak intro view-model providers.
 */
package app.di

class StreakIntroModule {
}
