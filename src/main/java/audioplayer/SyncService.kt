package audioplayer

import dagger.internal.Factory
import javax.inject.Provider
import usersettings.UserSettingsRepository

/** Builds the slow-playback strategy (a new one for each audio screen) on the user's settings. */
class SyncService(
    private val userSettingsRepositoryProvider: Provider<out UserSettingsRepository>
) : Factory<AudioPlaybackController> {
    override fun get(): AudioPlaybackController = SlowPlaybackInitializer(userSettingsRepositoryProvider.get())
}
