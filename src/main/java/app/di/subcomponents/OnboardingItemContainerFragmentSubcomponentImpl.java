/*
 * Injects an OnboardingItemContainerFragment. The constructor builds one
 * OnboardingSharedViewModelFactory from the crash reporter and user repository. inject sets the
 * fragment's child injector, the app-wide factory and navigator, and a view model made through the
 * module from that factory and the fragment captured at creation.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment;

import dagger.android.AndroidInjector;
import itemcontainer.OnboardingSharedViewModelFactory;
import app.di.OnboardingViewModelFactory;
import app.di.OnboardingModule;

public final class OnboardingItemContainerFragmentSubcomponentImpl implements AndroidInjector {
    private final OnboardingItemContainerFragmentSubcomponentImpl onboardingItemContainerFragmentSubcomponentImpl = this;
    private final AppComponent appComponentImpl;
    private final OnboardingModule onboardingItemContainerModule;
    private final OnboardingItemContainerFragment instance2;
    public final OnboardingSharedViewModelFactory onboardingViewModelProvider;

    public OnboardingItemContainerFragmentSubcomponentImpl(AppComponent appComponentImpl, OnboardingModule onboardingItemContainerModule, OnboardingItemContainerFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.onboardingItemContainerModule = onboardingItemContainerModule;
        this.instance2 = instance2;
        // The same factory type, with the same two dependencies, also feeds sharedViewModel in the
        // item and story-intro subcomponents.
        this.onboardingViewModelProvider = new OnboardingSharedViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        OnboardingItemContainerFragment fragment = (OnboardingItemContainerFragment) instance;
        // The child injector is set before the other fields so fragments nested in the container
        // can be injected through the app-wide fragment injector.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponentImpl.fragmentInjector());
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // instance2, not the inject argument, is handed to the module, so this subcomponent must
        // inject the fragment it was created with.
        fragment.viewModel = OnboardingViewModelFactory.provideOnboardingViewModel(this.onboardingItemContainerModule, this.instance2, this.onboardingViewModelProvider);
    }
}
