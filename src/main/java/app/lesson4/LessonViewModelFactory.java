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

import lesson.LessonRepository;

import user.repository.UserRepository;

/**
 * Builds a fresh LessonViewModelImpl on each get(), resolving all fifteen providers every time.
 */
public final class LessonViewModelFactory implements fc.b_2 {
    private final fc.d_2<AppSettingsRepository> appSettingsRepositoryProvider;
    private final fc.d_2<AudioPlayer> audioPlayerProvider;
    private final fc.d_2<LowVolumeMonitor> audioVolumeProvider;
    private final fc.d_2<SettingsStore> analyticsProvider;
    /**
     * Both sound providers have the type String, so only argument position tells them apart.
     */
    private final fc.d_2<String> correctValidationSoundProvider;
    private final fc.d_2<CrashReporter> crashlyticsProvider;
    private final fc.d_2<String> incorrectValidationSoundProvider;
    private final fc.d_2<LessonRepository> lessonRepositoryProvider;
    private final fc.d_2<ExpressionsViewModel> lessonTimerProvider;
    private final fc.d_2<StreakCountDownScheduler> streakCountDownSchedulerProvider;
    private final fc.d_2<WidgetRefreshScheduler> streakWidgetRefreshSchedulerProvider;
    private final fc.d_2<Clock> timeProvider;
    private final fc.d_2<Vibrator2> vibratorProvider;
    private final fc.d_2<UserRepository> userRepositoryProvider;
    private final fc.d_2<UserSettingsRepository> userSettingsRepositoryProvider;

    /**
     * Parameter order differs from field order. get() passes values in parameter order, which must
     * match LessonViewModelImpl's constructor.
     */
    public LessonViewModelFactory(fc.d_2<CrashReporter> crashlyticsProvider, fc.d_2<UserRepository> userRepositoryProvider, fc.d_2<LessonRepository> lessonRepositoryProvider, fc.d_2<AudioPlayer> audioPlayerProvider, fc.d_2<UserSettingsRepository> userSettingsRepositoryProvider, fc.d_2<AppSettingsRepository> appSettingsRepositoryProvider, fc.d_2<String> correctValidationSoundProvider, fc.d_2<String> incorrectValidationSoundProvider, fc.d_2<ExpressionsViewModel> lessonTimerProvider, fc.d_2<SettingsStore> analyticsProvider, fc.d_2<LowVolumeMonitor> audioVolumeProvider, fc.d_2<Clock> timeProvider, fc.d_2<WidgetRefreshScheduler> streakWidgetRefreshSchedulerProvider, fc.d_2<StreakCountDownScheduler> streakCountDownSchedulerProvider, fc.d_2<Vibrator2> vibratorProvider) {
        // Providers are only stored, so a provider that fails surfaces at get(), not here.
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.audioPlayerProvider = audioPlayerProvider;
        this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
        this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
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
    public Object get() {
        // The correct and incorrect sound strings are the seventh and eighth arguments. Swapping
        // them still compiles, so check their order against the constructor by hand.
        return new LessonViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.lessonRepositoryProvider.get(), this.audioPlayerProvider.get(), this.userSettingsRepositoryProvider.get(), this.appSettingsRepositoryProvider.get(), this.correctValidationSoundProvider.get(), this.incorrectValidationSoundProvider.get(), this.lessonTimerProvider.get(), this.analyticsProvider.get(), this.audioVolumeProvider.get(), this.timeProvider.get(), this.streakWidgetRefreshSchedulerProvider.get(), this.streakCountDownSchedulerProvider.get(), this.vibratorProvider.get());
    }
}
