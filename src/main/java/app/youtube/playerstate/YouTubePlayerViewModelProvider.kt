/*
 * Builds the YouTube player view model from the crash reporter and user repository providers.
 */
package app.youtube.playerstate

import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository

/** Builds an exercise's YouTube player state from the root's providers. */
class YouTubePlayerViewModelProvider(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
) : Factory<YouTubePlayerViewModel> {
    /**
     * Each call resolves both providers and returns a new view model.
     */
    override fun get(): YouTubePlayerViewModel = YouTubePlayerViewModel(crashlyticsProvider.get(), userRepositoryProvider.get())
}
