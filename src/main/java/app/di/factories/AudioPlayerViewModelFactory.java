/*
 * Assembles a MemoryExerciseViewModelImpl from seven stored providers, resolving each one only
 * when get is called, so every call yields a new view model built from whatever the providers hand
 * back then. The constructor takes raw Provider types plus two concrete factory classes and keeps
 * them all as typed providers.
 */
package app.di.factories;

import app.di.MemoryExerciseViewModelFactory;
import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;
import audioplayer.AudioPlayerController;
import crash.CrashReporter;
import db.ExerciseRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;
import vibration.Vibrator2;

import kotlin.coroutines.CoroutineContext;

public final class AudioPlayerViewModelFactory implements Factory {
    private final Provider<CrashReporter> crashlyticsProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<ExerciseRepository> exerciseRepositoryProvider;

    private final Provider<CoroutineContext> coroutineContextProvider;

    private final Provider<AudioPlayerController> audioPlayerViewModelProvider;

    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

    private final Provider<Vibrator2> vibratorProvider;

    public AudioPlayerViewModelFactory(Provider crashlyticsProvider,
            Provider userRepositoryProvider,
            Provider exerciseRepositoryProvider,
            Provider coroutineContextProvider,
            MemoryExerciseViewModelFactory audioPlayerViewModelProvider,
            SettingsRepositoryFactory appSettingsRepositoryProvider,
            Provider vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;

        this.userRepositoryProvider = userRepositoryProvider;

        this.exerciseRepositoryProvider = exerciseRepositoryProvider;

        this.coroutineContextProvider = coroutineContextProvider;

        this.audioPlayerViewModelProvider = audioPlayerViewModelProvider;

        // The cast through raw Provider is unchecked, so the compiler does not verify the element
        // type; a mismatch would surface only later as a ClassCastException where the value is
        // used.
        this.appSettingsRepositoryProvider = (Provider<AppSettingsRepository>) (Provider) appSettingsRepositoryProvider;

        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public final Object get() {
        // Argument order differs from the field and constructor order, with the settings
        // repository second, so keep it in step with the MemoryExerciseViewModelImpl constructor
        // when adding a dependency.
        return new MemoryExerciseViewModelImpl(
                crashlyticsProvider.get(), appSettingsRepositoryProvider.get(), exerciseRepositoryProvider.get(), userRepositoryProvider.get(), coroutineContextProvider.get(), audioPlayerViewModelProvider.get(), vibratorProvider.get());
    }
}
