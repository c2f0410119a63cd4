/*
 * Injects an OnboardingItemFragment with two view models. The first comes from an
 * OnboardingItemViewModelProvider that draws on settings, resources, locale strings and the
 * vibrator. The second comes from an OnboardingSharedViewModelFactory. Both providers are built
 * once in the constructor, and both are turned into view models by module methods that take the
 * SettingsModule and the fragment captured at creation.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment;

import dagger.android.AndroidInjector;
import itemcontainer.OnboardingSharedViewModelFactory;
import app.di.OnboardingItemProviderFactory;
import app.di.OnboardingItemViewModelFactory;
import app.di.SettingsModule;
import onboardingitem.OnboardingItemViewModelProvider;

public final class OnboardingItemFragmentSubcomponentImpl implements AndroidInjector {
    private final OnboardingItemFragmentSubcomponentImpl onboardingItemFragmentSubcomponentImpl = this;
    private final AppComponent appComponentImpl;
    private final SettingsModule onboardingItemModule;
    private final OnboardingItemFragment instance2;
    public final OnboardingItemViewModelProvider onboardingItemViewModelProvider;
    public final OnboardingSharedViewModelFactory onboardingItemPresenterProvider;

    public OnboardingItemFragmentSubcomponentImpl(AppComponent appComponentImpl, SettingsModule onboardingItemModule, OnboardingItemFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.onboardingItemModule = onboardingItemModule;
        this.instance2 = instance2;
        // This provider takes the widest dependency set in this subcomponent and feeds
        // fragment.viewModel.
        this.onboardingItemViewModelProvider = new OnboardingItemViewModelProvider(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.settingsRepositoryFactory, appComponentImpl.resourceProvider, appComponentImpl.settingsStore, appComponentImpl.localeStringFactory, appComponentImpl.vibrator);
        // Holds only the crash reporter and user repository, and it feeds
        // fragment.sharedViewModel.
        this.onboardingItemPresenterProvider = new OnboardingSharedViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        OnboardingItemFragment fragment = (OnboardingItemFragment) instance;
        // The fragment's own injector is set first so fragments nested inside it can be injected.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponentImpl.fragmentInjector());
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // viewModel and sharedViewModel both receive instance2, so inject must be called with the
        // fragment this subcomponent was created for.
        fragment.viewModel = OnboardingItemProviderFactory.provideViewModel(this.onboardingItemModule, this.instance2, this.onboardingItemViewModelProvider);
        fragment.sharedViewModel = OnboardingItemViewModelFactory.provideViewModel(this.onboardingItemModule, this.instance2, this.onboardingItemPresenterProvider);
        fragment.animationRunner = this.appComponentImpl.notificationResultsHandlerProvider.get();
        fragment.eventTracker = this.appComponentImpl.appLocaleController.get();
    }
}
