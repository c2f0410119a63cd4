/*
 * Builds the audio player view model from four providers: crash reporter, user repository, audio
 * player and vibrator.
 */
package audioplayer

import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import user.repository.UserRepository
import vibration.Vibrator2

/** Builds an exercise's or card's audio player view model from the root's providers. */
class ExerciseHelper(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val audioPlayerProvider: Provider<AudioPlayer>,
    private val vibratorProvider: Provider<out Vibrator2>
) : Factory<AudioPlayerViewModelImpl> {
    /**
     * Each call resolves every provider and returns a new view model, with its own audio player if
     * that provider makes a new one.
     */
    override fun get(): AudioPlayerViewModelImpl = AudioPlayerViewModelImpl(
        crashlyticsProvider.get(), userRepositoryProvider.get(), audioPlayerProvider.get(), vibratorProvider.get()
    )
}
