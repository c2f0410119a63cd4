package blanks;

import audioplayer.AudioPlayerController;
import crash.CrashReporter;
import db.ExerciseRepository;
import di.AudioPlayerControllerFactory;
import di.SpeechInputViewFactory;
import fc.b_2;
import fc.d_2;
import dalsalix.DalsaLixModel;
import dalsalix.DalsaLixModelFactory;
import vibration.Vibrator2;
import kotlin.coroutines.CoroutineContext;
import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;
import app.speechinput.SpeechInputView;
import user.repository.UserRepository;

/**
 * Builds an AnimationController from nine providers. This class caches nothing, so every get()
 * yields a new instance.
 */
public final class ExerciseViewModelFactory implements b_2 {
  private final d_2<CrashReporter> crashlyticsProvider;

  private final d_2<UserRepository> userRepositoryProvider;

  private final d_2<DalsaLixModel> dalsaLixModelFactoryProvider;

  private final d_2<ExerciseRepository> exerciseRepositoryProvider;

  private final d_2<CoroutineContext> coroutineContextProvider;

  private final d_2<AudioPlayerController> audioPlayerViewModelProvider;

  private final d_2<AppSettingsRepository> appSettingsRepositoryProvider;

  private final d_2<SpeechInputView> userInputViewModelProvider;

  private final d_2<Vibrator2> vibratorProvider;

  public ExerciseViewModelFactory(d_2<CrashReporter> crashlyticsProvider,
      d_2<UserRepository> userRepositoryProvider,
      DalsaLixModelFactory dalsaLixModelFactoryProvider,
      d_2<ExerciseRepository> exerciseRepositoryProvider,
      d_2<CoroutineContext> coroutineContextProvider,
      AudioPlayerControllerFactory audioPlayerViewModelProvider,
      SettingsRepositoryFactory appSettingsRepositoryProvider,
      SpeechInputViewFactory userInputViewModelProvider,
      d_2<Vibrator2> vibratorProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    // The cast through raw d_2 skips the generic check. The factory must be a d_2 at runtime or
    // this throws ClassCastException, and a wrong element type surfaces only where get()'s result
    // is used.
    this.dalsaLixModelFactoryProvider = (d_2<DalsaLixModel>) (d_2) dalsaLixModelFactoryProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    // Assigned directly, so this factory type is already a d_2 of the field's type.
    this.audioPlayerViewModelProvider = audioPlayerViewModelProvider;
    this.appSettingsRepositoryProvider = (d_2<AppSettingsRepository>) (d_2) appSettingsRepositoryProvider;
    this.userInputViewModelProvider = userInputViewModelProvider;
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public final Object get() {
    // Argument order must match the AnimationController constructor. Each provider is queried once
    // per call.
    return new AnimationController(crashlyticsProvider.get(), userRepositoryProvider.get(), dalsaLixModelFactoryProvider.get(), exerciseRepositoryProvider.get(), coroutineContextProvider.get(), audioPlayerViewModelProvider.get(), appSettingsRepositoryProvider.get(), userInputViewModelProvider.get(), vibratorProvider.get());
  }
}
