/*
 * Builds a new WelcomeViewModel on each get call by pulling a crash reporter, user repository,
 * settings store and vibrator from their providers. The language code provider is handed over as
 * is rather than resolved, so the view model reads the code itself whenever it asks the provider.
 */
package app.onboarding.welcome;

import crash.CrashReporter;
import analytics2.SettingsStore;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.di.LanguageCodeFactory;
import user.repository.UserRepository;
import vibration.Vibrator2;

public final class SettingsFactory implements Factory<WelcomeViewModel> {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<String> currentLanguageCodeProvider;
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<Vibrator2> vibratorProvider;

    /**
     * Argument order differs from field order, and the language code arrives as a
     * LanguageCodeFactory that is stored as a Provider<String>.
     */
    public SettingsFactory(Provider crashlyticsProvider, Provider userRepositoryProvider, Provider analyticsProvider, LanguageCodeFactory currentLanguageCodeProvider, Provider vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.currentLanguageCodeProvider = currentLanguageCodeProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public final WelcomeViewModel get() {
        CrashReporter crashlytics = this.crashlyticsProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        SettingsStore analytics = this.analyticsProvider.get();
        Provider<String> currentLanguageCodeProvider = this.currentLanguageCodeProvider;
        Vibrator2 vibrator = this.vibratorProvider.get();
        // Arguments follow the WelcomeViewModel constructor's order, not this factory's
        // constructor order.
        return new WelcomeViewModel(crashlytics, userRepository, analytics, currentLanguageCodeProvider, vibrator);
    }
}
