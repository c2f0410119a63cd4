package listener;

import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;

import app.di.AudioPlayerViewModelFactory;
import app.di.PronunciationViewModelFactory2;

import app.speech.recognition.ChatMessageStore;
import app.speech.recognition.SpeechRecognizer2;

import audioplayer.AudioPlaybackController;
import audioplayer.AudioPlayerController;
import audioplayer.SyncService;

import analytics2.Analytics;

import kotlin.coroutines.CoroutineContext;

import crash.CrashReporter;

import user.repository.UserRepository;

import db.ExerciseRepository;

import app.expression.viewmodel.ExpressionViewModel;

import app.permission.PermissionRequester;

import vibration.Vibrator2;

import time.DateTimeProvider;

import fc.b_2;
import fc.d_2;

public final class PronunciationViewModelFactory implements b_2 {
    private final d_2<AppSettingsRepository> appSettingsRepositoryProvider;
    private final d_2<AudioPlayerController> audioPlayerViewModelProvider;
    private final d_2<Analytics> analyticsProvider;
    private final d_2<CoroutineContext> coroutineContextProvider;
    private final d_2<CrashReporter> crashlyticsProvider;
    private final d_2<DateTimeProvider> dateTimeProvider;
    private final d_2<ExerciseRepository> exerciseRepositoryProvider;
    private final d_2<ExpressionViewModel> expressionViewModelProvider;
    private final d_2<PermissionRequester> permissionRequesterProvider;
    private final d_2<AudioPlaybackController> slowAudioPlaybackStrategyProvider;
    private final d_2<SpeechRecognizer2> speechRecognizerAdapterProvider;
    private final d_2<UserRepository> userRepositoryProvider;
    private final d_2<Vibrator2> vibratorProvider;

    /**
     * The constructor order follows the ExpressionEvent argument order, not the field order. Raw
     * d_2 parameters accept any provider, so a swapped argument compiles and breaks only in get().
     */
    public PronunciationViewModelFactory(d_2 crashlyticsProvider, d_2 userRepositoryProvider, d_2 exerciseRepositoryProvider, d_2 coroutineContextProvider, AudioPlayerViewModelFactory audioPlayerViewModelProvider, PronunciationViewModelFactory2 expressionViewModelProvider, SettingsRepositoryFactory appSettingsRepositoryProvider, ChatMessageStore speechRecognizerAdapterProvider, d_2 permissionRequesterProvider, SyncService slowAudioPlaybackStrategyProvider, d_2 analyticsProvider, d_2 vibratorProvider, d_2 dateTimeProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.exerciseRepositoryProvider = exerciseRepositoryProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        // AudioPlayerViewModelFactory and PronunciationViewModelFactory2 are assigned as typed
        // providers, while the three factories below need raw double casts.
        this.audioPlayerViewModelProvider = audioPlayerViewModelProvider;
        this.expressionViewModelProvider = expressionViewModelProvider;
        // This cast is unchecked: a factory yielding another type throws ClassCastException in
        // get(), not at construction. The same holds for the speech recognizer and slow playback
        // providers.
        this.appSettingsRepositoryProvider = (d_2<AppSettingsRepository>) (d_2) appSettingsRepositoryProvider;
        this.speechRecognizerAdapterProvider = (d_2<SpeechRecognizer2>) (d_2) speechRecognizerAdapterProvider;
        this.permissionRequesterProvider = permissionRequesterProvider;
        this.slowAudioPlaybackStrategyProvider = (d_2<AudioPlaybackController>) (d_2) slowAudioPlaybackStrategyProvider;
        this.analyticsProvider = analyticsProvider;
        this.vibratorProvider = vibratorProvider;
        this.dateTimeProvider = dateTimeProvider;
    }

    @Override
    public final Object get() {
        CrashReporter crashReporter = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        ExerciseRepository exerciseRepository = this.exerciseRepositoryProvider.get();
        CoroutineContext coroutineContext = this.coroutineContextProvider.get();
        AudioPlayerController audioPlayerController = this.audioPlayerViewModelProvider.get();
        ExpressionViewModel expressionViewModel = this.expressionViewModelProvider.get();
        AppSettingsRepository appSettingsRepository = this.appSettingsRepositoryProvider.get();
        SpeechRecognizer2 speechRecognizer = this.speechRecognizerAdapterProvider.get();
        PermissionRequester permissionRequester = this.permissionRequesterProvider.get();
        AudioPlaybackController slowAudioPlaybackStrategy = this.slowAudioPlaybackStrategyProvider.get();
        Analytics analytics = this.analyticsProvider.get();
        Vibrator2 vibrator = this.vibratorProvider.get();
        DateTimeProvider dateTimeProvider = this.dateTimeProvider.get();
        return new ExpressionEvent(crashReporter, userRepository, exerciseRepository, coroutineContext, audioPlayerController, expressionViewModel, appSettingsRepository, speechRecognizer, permissionRequester, slowAudioPlaybackStrategy, analytics, vibrator, dateTimeProvider);
    }
}
