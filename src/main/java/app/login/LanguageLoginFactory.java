package app.login;

import analytics2.SettingsStore;

import app.di.LocaleStringFactory;

import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginViewModelImpl;

import crash.CrashReporter;

import fc.b_2;
import fc.d_2;

import user.repository.UserRepository;

public final class LanguageLoginFactory implements b_2 {
    private final d_2<SettingsStore> analyticsProvider;
    private final d_2<String> currentLanguageCodeProvider;
    private final d_2<CrashReporter> crashlyticsProvider;
    private final d_2<UserRepository> userRepositoryProvider;

    public LanguageLoginFactory(d_2<CrashReporter> crashlyticsProvider, d_2<UserRepository> userRepositoryProvider, d_2<SettingsStore> analyticsProvider, LocaleStringFactory currentLanguageCodeProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.currentLanguageCodeProvider = currentLanguageCodeProvider;
    }

    @Override
    public final Object get() {
        // The language code provider itself is handed over, not its value, so the view model
        // decides when the code is read; the other dependencies are resolved once per call.
        return new ThirdPartyLoginViewModelImpl(this.crashlyticsProvider.get(), this.userRepositoryProvider.get(), this.analyticsProvider.get(), this.currentLanguageCodeProvider);
    }
}
