package app.blocker

import crashlytics.CrashReporter
import dagger.internal.Factory
import fc.d_2
import user.repository.UserRepository

class BlockerViewModelFactory(
    private val crashlyticsProvider: d_2<CrashReporter>,
    private val userRepositoryProvider: d_2<UserRepository>,
) : Factory<BlockerViewModel> {
    /**
     * Reads each provider on every call, so each get builds a new BlockerViewModel.
     */
    override fun get() =
        BlockerViewModel(
            crashlyticsProvider.get(),
            userRepositoryProvider.get(),
        )
}
