/*
 * Supplies the lesson shared view model to Dagger from fifteen injected providers. The constructor
 * only stores them, so no dependency is created until get(), which hands every resolved value
 * straight to the view model's constructor without checking or caching it.
 */
package app.lesson4;

import crash.CrashReporter;

import usersettings.UserSettingsRepository;

import widget.WidgetRefreshScheduler;

import analytics2.SettingsStore;

import app.core.time.Clock;
import app.core.time.ExpressionsViewModel;

import app.settings.AppSettingsRepository;

import app.streak.StreakCountDownScheduler;

import vibration.Vibrator2;

import audioplayer.AudioPlayer;
import audioplayer.LowVolumeMonitor;

import user.repository.UserRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a fresh LessonSharedViewModelImpl on each get(), resolving all fifteen providers every time.
 */
public final class LessonViewModelFactory implements Factory<LessonSharedViewModelImpl> {
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private final Provider<AudioPlayer> audioPlayerProvider;
    private final Provider<LowVolumeMonitor> audioVolumeProvider;
    private final Provider<SettingsStore> analyticsProvider;
    /**
     * Shares the String type with the incorrect-sound provider, so only argument position keeps
     * the two sounds apart; the compiler would accept a swap.
     */
    private final Provider<String> correctValidationSoundProvider;
    private final Provider<CrashReporter> crashlyticsProvider;
    /**
     * Must stay right after the correct-sound value in get(), mirroring the constructor's
     * parameter order.
     */
    private final Provider<String> incorrectValidationSoundProvider;
    private final Provider<LessonRepository> lessonRepositoryProvider;
    private final Provider<ExpressionsViewModel> lessonTimerProvider;
    private final Provider<StreakCountDownScheduler> streakCountDownSchedulerProvider;
    private final Provider<WidgetRefreshScheduler> streakWidgetRefreshSchedulerProvider;
    private final Provider<Clock> timeProvider;
    private final Provider<Vibrator2> vibratorProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

    /**
     * Parameter order differs from field order. get() passes values in parameter order, which must
     * match LessonSharedViewModelImpl's constructor.
     */
    public LessonViewModelFactory(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider, Provider<LessonRepository> lessonRepositoryProvider, Provider<AudioPlayer> audioPlayerProvider, Provider<UserSettingsRepository> userSettingsRepositoryProvider, Provider<AppSettingsRepository> appSettingsRepositoryProvider, Provider<String> correctValidationSoundProvider, Provider<String> incorrectValidationSoundProvider, Provider<ExpressionsViewModel> lessonTimerProvider, Provider<SettingsStore> analyticsProvider, Provider<LowVolumeMonitor> audioVolumeProvider, Provider<Clock> timeProvider, Provider<WidgetRefreshScheduler> streakWidgetRefreshSchedulerProvider, Provider<StreakCountDownScheduler> streakCountDownSchedulerProvider, Provider<Vibrator2> vibratorProvider) {
        // Each assignment only stores a provider reference; no provider is called here, so
        // construction cannot fail because of a dependency.
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.audioPlayerProvider = audioPlayerProvider;
        this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
        this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
        // The two sound strings are assigned in the same order as their parameters; swapping them
        // here would still compile and silently exchange the sounds.
        this.correctValidationSoundProvider = correctValidationSoundProvider;
        this.incorrectValidationSoundProvider = incorrectValidationSoundProvider;
        this.lessonTimerProvider = lessonTimerProvider;
        this.analyticsProvider = analyticsProvider;
        this.audioVolumeProvider = audioVolumeProvider;
        this.timeProvider = timeProvider;
        this.streakWidgetRefreshSchedulerProvider = streakWidgetRefreshSchedulerProvider;
        this.streakCountDownSchedulerProvider = streakCountDownSchedulerProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public LessonSharedViewModelImpl get() {
        // Java evaluates the arguments left to right, so the providers are called in this order;
        // if one throws, the later ones are never called and no view model is created. For
        // example, a failing lesson repository provider in third position leaves the twelve
        // providers after it, from the audio player on, uncalled.
        return new LessonSharedViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.lessonRepositoryProvider.get(), this.audioPlayerProvider.get(), this.userSettingsRepositoryProvider.get(), this.appSettingsRepositoryProvider.get(), this.correctValidationSoundProvider.get(), this.incorrectValidationSoundProvider.get(), this.lessonTimerProvider.get(), this.analyticsProvider.get(), this.audioVolumeProvider.get(), this.timeProvider.get(), this.streakWidgetRefreshSchedulerProvider.get(), this.streakCountDownSchedulerProvider.get(), this.vibratorProvider.get());
    }
}
