/*
 * Creates a PronunciationViewModelImpl from thirteen dependencies. These cover crash reporting,
 * the user and exercise repositories, a coroutine context, audio playback and slow playback, an
 * expression view model and app settings. The rest are speech recognition, permission requests,
 * analytics, vibration and a clock. The constructor mixes raw Providers with concrete factory
 * types and stores all of them as typed Provider fields. Each get() resolves every provider once,
 * in the view model's argument order, and builds a new instance with nothing cached.
 */
package listener;

import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;

import app.di.PronunciationViewModelFactory2;

import app.speech.recognition.SpeechRecognizer2;

import audioplayer.AudioPlaybackController;
import audioplayer.AudioPlayerController;
import audioplayer.SyncService;

import analytics2.SettingsStore;

import kotlin.coroutines.CoroutineContext;

import crash.CrashReporter;

import user.repository.UserRepository;

import db.ExerciseRepository;

import app.expression.viewmodel.ExpressionViewModel;

import app.permission.PermissionRequester;

import vibration.Vibrator2;

import time.DateTimeProvider;

import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationViewModelImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Fields are alphabetical and do not follow the constructor order, so pair them by name when
 * editing.
 */
public final class PronunciationViewModelFactory implements Factory<PronunciationViewModelImpl> {
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private final Provider<AudioPlayerController> audioPlayerViewModelProvider;
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<CoroutineContext> coroutineContextProvider;
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<DateTimeProvider> dateTimeProvider;
    private final Provider<ExerciseRepository> exerciseRepositoryProvider;
    private final Provider<ExpressionViewModel> expressionViewModelProvider;
    private final Provider<PermissionRequester> permissionRequesterProvider;
    private final Provider<AudioPlaybackController> slowAudioPlaybackStrategyProvider;
    private final Provider<SpeechRecognizer2> speechRecognizerAdapterProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<Vibrator2> vibratorProvider;

    /**
     * The constructor order follows the ExpressionEvent argument order, not the field order. Raw
     * Provider parameters accept any provider, so a swapped argument compiles and breaks only in get().
     */
    public PronunciationViewModelFactory(Provider crashlyticsProvider, Provider userRepositoryProvider, Provider exerciseRepositoryProvider, Provider coroutineContextProvider, app.di.PronunciationViewModelFactory audioPlayerViewModelProvider, PronunciationViewModelFactory2 expressionViewModelProvider, SettingsRepositoryFactory appSettingsRepositoryProvider, Provider speechRecognizerAdapterProvider, Provider permissionRequesterProvider, SyncService slowAudioPlaybackStrategyProvider, Provider analyticsProvider, Provider vibratorProvider, Provider dateTimeProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.exerciseRepositoryProvider = exerciseRepositoryProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        // The two app.di factory types are assigned without a cast, so they are already providers
        // of AudioPlayerController and ExpressionViewModel. The first is written fully qualified
        // because its simple name clashes with this class.
        this.audioPlayerViewModelProvider = audioPlayerViewModelProvider;
        this.expressionViewModelProvider = expressionViewModelProvider;
        // The double cast through raw Provider is what lets SettingsRepositoryFactory, the speech
        // provider and SyncService be stored as typed providers. The cast is unchecked, so each
        // real value type is tested only when get() assigns it.
        this.appSettingsRepositoryProvider = (Provider<AppSettingsRepository>) (Provider) appSettingsRepositoryProvider;
        this.speechRecognizerAdapterProvider = (Provider<SpeechRecognizer2>) (Provider) speechRecognizerAdapterProvider;
        this.permissionRequesterProvider = permissionRequesterProvider;
        this.slowAudioPlaybackStrategyProvider = (Provider<AudioPlaybackController>) (Provider) slowAudioPlaybackStrategyProvider;
        this.analyticsProvider = analyticsProvider;
        this.vibratorProvider = vibratorProvider;
        this.dateTimeProvider = dateTimeProvider;
    }

    @Override
    public final PronunciationViewModelImpl get() {
        // If any provider call throws, construction stops there, after the providers earlier in
        // this sequence have already run.
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        ExerciseRepository exerciseRepository = this.exerciseRepositoryProvider.get();
        CoroutineContext coroutineContext = this.coroutineContextProvider.get();
        AudioPlayerController audioPlayerController = this.audioPlayerViewModelProvider.get();
        ExpressionViewModel expressionViewModel = this.expressionViewModelProvider.get();
        AppSettingsRepository appSettingsRepository = this.appSettingsRepositoryProvider.get();
        SpeechRecognizer2 speechRecognizer = this.speechRecognizerAdapterProvider.get();
        PermissionRequester permissionRequester = this.permissionRequesterProvider.get();
        // This value comes from the SyncService argument through the cast above, so this is the
        // line that fails if that provider yields something other than an AudioPlaybackController.
        AudioPlaybackController slowAudioPlaybackStrategy = this.slowAudioPlaybackStrategyProvider.get();
        SettingsStore analytics = this.analyticsProvider.get();
        Vibrator2 vibrator = this.vibratorProvider.get();
        DateTimeProvider dateTimeProvider = this.dateTimeProvider.get();
        // Each call builds a separate view model; any sharing of one instance has to come from
        // outside this factory.
        return new PronunciationViewModelImpl(crashReporter, userRepository, exerciseRepository, coroutineContext, audioPlayerController, expressionViewModel, appSettingsRepository, speechRecognizer, permissionRequester, slowAudioPlaybackStrategy, analytics, vibrator, dateTimeProvider);
    }
}
