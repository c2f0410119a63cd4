/*
 * Builds the terms sheet's view model for injection. The constructor only stores eight providers,
 * and get() calls each one and passes the results by position to TermsAndConditionsViewModelImpl.
 */
package app.terms;

import analytics2.SettingsStore;
import crash.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import user.repository.UserRepository;
import vibration.Vibrator2;

/**
 * Builds the terms sheet's view model; the four addresses (terms, privacy policy, and the
 * public-administration pair) are read anew for each one.
 */
public final class TermsAndConditionsPresenter implements Factory<TermsAndConditionsViewModelImpl> {
    private final Provider<CrashReporter> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    /**
     * All four link providers share the type Provider<String>, so swapping two of them in the
     * constructor or in get() still compiles but opens the wrong page.
     */
    private final Provider<String> termsAndConditionsUrlProvider;
    private final Provider<String> privacyPolicyUrlProvider;
    private final Provider<String> publicAdministrationTaCUrlProvider;
    private final Provider<String> publicAdministrationPPUrlProvider;
    /**
     * Named for analytics but typed as SettingsStore, which is the type the view model receives.
     */
    private final Provider<SettingsStore> analyticsProvider;
    /**
     * The wildcard lets a provider of any Vibrator2 subtype be passed.
     */
    private final Provider<? extends Vibrator2> vibratorProvider;

    /**
     * Only stores the providers; none is called until get().
     */
    public TermsAndConditionsPresenter(Provider<CrashReporter> crashlyticsProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<String> termsAndConditionsUrlProvider, Provider<String> privacyPolicyUrlProvider,
            Provider<String> publicAdministrationTaCUrlProvider, Provider<String> publicAdministrationPPUrlProvider,
            Provider<SettingsStore> analyticsProvider, Provider<? extends Vibrator2> vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.termsAndConditionsUrlProvider = termsAndConditionsUrlProvider;
        this.privacyPolicyUrlProvider = privacyPolicyUrlProvider;
        this.publicAdministrationTaCUrlProvider = publicAdministrationTaCUrlProvider;
        this.publicAdministrationPPUrlProvider = publicAdministrationPPUrlProvider;
        this.analyticsProvider = analyticsProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public TermsAndConditionsViewModelImpl get() {
        // Each provider is called once per view model. The order of the four strings decides which
        // link opens which page.
        return new TermsAndConditionsViewModelImpl(crashlyticsProvider.get(), userRepositoryProvider.get(),
                termsAndConditionsUrlProvider.get(), privacyPolicyUrlProvider.get(),
                publicAdministrationTaCUrlProvider.get(), publicAdministrationPPUrlProvider.get(),
                analyticsProvider.get(), vibratorProvider.get());
    }
}
