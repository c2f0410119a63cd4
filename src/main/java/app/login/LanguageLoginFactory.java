/*
 * Dagger factory, typed to ThirdPartyLoginViewModel, that builds a ThirdPartyLoginViewModelImpl
 * from a crash reporter, a user repository, a settings store and a language-code provider.
 */
package app.login;

import analytics2.SettingsStore;

import app.di.LocaleStringFactory;

import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginViewModelImpl;

import crash.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

import user.repository.UserRepository;

public final class LanguageLoginFactory implements Factory<ThirdPartyLoginViewModel> {
    private final Provider<SettingsStore> analyticsProvider;
    private final Provider<String> currentLanguageCodeProvider;
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * The language-code source is declared as a LocaleStringFactory but stored as a
     * Provider<String>, so that class has to implement Provider<String> for the assignment to
     * compile.
     */
    public LanguageLoginFactory(Provider<CrashReporter> crashlyticsProvider, Provider<UserRepository> userRepositoryProvider, Provider<SettingsStore> analyticsProvider, LocaleStringFactory currentLanguageCodeProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.currentLanguageCodeProvider = currentLanguageCodeProvider;
    }

    @Override
    public final ThirdPartyLoginViewModel get() {
        // Three providers are resolved on this call, while the language-code provider is handed
        // over as it is, so the view model receives the provider and not a string.
        return new ThirdPartyLoginViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.analyticsProvider.get(), this.currentLanguageCodeProvider);
    }
}
