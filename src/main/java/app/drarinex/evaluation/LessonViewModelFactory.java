/*
 * Dagger factory that builds a LessonResultSummaryViewModelImpl from eight injected providers. The
 * constructor only stores the providers. Each get() asks every provider for a value in turn and
 * passes the eight values to a new view model, so every call yields a fresh instance. Any work the
 * providers do happens at get time, not at construction.
 */
package app.drarinex.evaluation;

import analytics2.SettingsStore;
import app.dropdown.DropDownNotificationViewModel;
import audioplayer.AudioPlayer;
import crash.CrashReporter;
import app.lesson4.LessonRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;
import vibration.Vibrator2;

public final class LessonViewModelFactory
implements Factory {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<LessonRepository> lessonRepositoryProvider;
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<Vibrator2> vibratorProvider;
    private final Provider<DropDownNotificationViewModel> dropdownNotificationViewModelProvider;
    private final Provider<AudioPlayer> audioPlayerProvider;
    private final Provider<String> reachedGoalAudioUriProvider;

    /**
     * Parameters are raw Provider types assigned to typed fields without a check. A provider of
     * the wrong type is therefore not caught here; it fails with a ClassCastException when get()
     * assigns its value.
     */
    public LessonViewModelFactory(Provider crashlyticsProvider, Provider userRepositoryProvider, Provider lessonRepositoryProvider,
            Provider analyticsProvider, Provider vibratorProvider, Provider dropdownNotificationViewModelProvider,
            Provider audioPlayerProvider, Provider reachedGoalAudioUriProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.vibratorProvider = vibratorProvider;
        this.dropdownNotificationViewModelProvider = dropdownNotificationViewModelProvider;
        this.audioPlayerProvider = audioPlayerProvider;
        this.reachedGoalAudioUriProvider = reachedGoalAudioUriProvider;
    }

    @Override
    public final Object get() {
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        LessonRepository lessonRepository = this.lessonRepositoryProvider.get();
        // Although the field is named analyticsProvider, it supplies the SettingsStore that fills
        // the view model's fourth argument.
        SettingsStore settingsStore = this.analyticsProvider.get();
        Vibrator2 vibrator = this.vibratorProvider.get();
        DropDownNotificationViewModel dropDownNotificationViewModel = this.dropdownNotificationViewModelProvider.get();
        AudioPlayer audioPlayer = this.audioPlayerProvider.get();
        String reachedGoalAudioUri = this.reachedGoalAudioUriProvider.get();
        // Arguments follow the order in which the providers are read, and that order must match
        // the constructor's parameters.
        return new LessonResultSummaryViewModelImpl(crashReporter, userRepository, lessonRepository, settingsStore, vibrator, dropDownNotificationViewModel, audioPlayer, reachedGoalAudioUri);
    }
}
