/*
 * Builds a BlanksViewModelImpl by pulling one value from each of nine injected providers and
 * passing them, in a fixed order, to its constructor. The constructor only stores the providers,
 * so no dependency is resolved until get() runs. Three constructor arguments arrive as concrete
 * factory types rather than Provider. They are kept in Provider-typed fields so get() can treat
 * all nine alike.
 */
package blanks;

import audioplayer.AudioPlayerController;
import crash.CrashReporter;
import db.ExerciseRepository;
import app.di.BlanksPresenterFactory;
import app.di.BlanksViewModelProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import dalsalix.DalsaLixModelFactory;
import vibration.Vibrator2;
import kotlin.coroutines.CoroutineContext;
import app.settings.AppSettingsRepository;
import app.settings.SettingsRepositoryFactory;
import app.speechinput.SpeechInputView;
import user.repository.UserRepository;

/**
 * Builds a BlanksViewModelImpl from nine providers. This class caches nothing, so every get()
 * yields a new instance.
 */
public final class ExerciseViewModelFactory implements Factory<BlanksViewModelImpl> {
  private final Provider<CrashReporter> crashlyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DalsaLixModelFactory> dalsaLixModelFactoryProvider;

  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  private final Provider<CoroutineContext> coroutineContextProvider;

  /**
   * Holds an AudioPlayerController provider despite its name, and is filled from a
   * BlanksPresenterFactory.
   */
  private final Provider<AudioPlayerController> audioPlayerViewModelProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<SpeechInputView> userInputViewModelProvider;

  private final Provider<Vibrator2> vibratorProvider;

  /**
   * Only stores references and queries no provider here, so a provider that fails shows up on the
   * first get(), not at construction.
   */
  public ExerciseViewModelFactory(Provider<CrashReporter> crashlyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DalsaLixModelFactory> dalsaLixModelFactoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider,
      Provider<CoroutineContext> coroutineContextProvider,
      BlanksPresenterFactory audioPlayerViewModelProvider,
      SettingsRepositoryFactory appSettingsRepositoryProvider,
      BlanksViewModelProvider userInputViewModelProvider,
      Provider<Vibrator2> vibratorProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dalsaLixModelFactoryProvider = dalsaLixModelFactoryProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    // Assigned directly, so this factory type is already a Provider of the field's type.
    this.audioPlayerViewModelProvider = audioPlayerViewModelProvider;
    // The cast through raw Provider skips the generic check. If SettingsRepositoryFactory does not
    // supply an AppSettingsRepository, the mismatch appears as a ClassCastException inside get(),
    // not here.
    this.appSettingsRepositoryProvider = (Provider<AppSettingsRepository>) (Provider) appSettingsRepositoryProvider;
    // As with the audio field, this compiles only because BlanksViewModelProvider is itself a
    // Provider<SpeechInputView>.
    this.userInputViewModelProvider = userInputViewModelProvider;
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public final BlanksViewModelImpl get() {
    // Argument order must match the BlanksViewModelImpl constructor. Each provider is queried once
    // per call.
    return new BlanksViewModelImpl(crashlyticsProvider.get(), userRepositoryProvider.get(), dalsaLixModelFactoryProvider.get(), exerciseRepositoryProvider.get(), coroutineContextProvider.get(), audioPlayerViewModelProvider.get(), appSettingsRepositoryProvider.get(), userInputViewModelProvider.get(), vibratorProvider.get());
  }
}
