/*
 * A Dagger factory that builds a new BlockerViewModel on every get(), reading both providers at
 * that moment rather than when the factory is made.
 */
package app.blocker

import crash.CrashReporter
import dagger.internal.Factory
import dagger.internal.Provider
import user.repository.UserRepository

class BlockerViewModelFactory(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
) : Factory<BlockerViewModel> {
    override fun get() =
        BlockerViewModel(
            crashlyticsProvider.get(),
            userRepositoryProvider.get(),
        )
}
