/*
 * Injects a welcome fragment. The constructor builds one SettingsFactory from the root's
 * providers. inject sets the Android injector, factory and navigator. It then takes the activity's
 * onboarding view model and the deeplink handler, and fetches a drop-down notification view model
 * and the welcome view model from the fragment's own store. The two fragment-scoped lookups key on
 * class, so later injections into the same store reuse the existing instances.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;

import app.di.ViewModelProviderFactory;
import app.dropdown.DropDownNotificationViewModelImpl;
import app.onboarding.welcome.SettingsFactory;
import app.onboarding.welcome.WelcomeViewModel;
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl;
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

/**
 * Injector for one WelcomeFragment. The shared onboarding view model is the one its activity
 * keeps; the screen's own view models are kept by the fragment.
 */
public final class WelcomeFragmentSubcomponentImpl implements AndroidInjector<Object> {
    private final AppComponent appComponentImpl;
    private final WelcomeFragment instance2;
    /**
     * Created once per subcomponent and reused on every welcome view-model lookup through this
     * object.
     */
    public final SettingsFactory welcomeViewModelProvider;

    public WelcomeFragmentSubcomponentImpl(AppComponent appComponentImpl, WelcomeFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = instance2;
        this.welcomeViewModelProvider = new SettingsFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.settingsStore, appComponentImpl.languageCodeFactory, appComponentImpl.vibrator);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        WelcomeFragment fragment = (WelcomeFragment) instance;
        // The Android injector is set first, before any view model is fetched.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponentImpl.fragmentInjector());
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // Created by the activity's injector before any fragment attaches.
        fragment.sharedViewModel = new ViewModelProvider(this.instance2.requireActivity()).get(OnboardingViewModelImpl.class);
        fragment.deeplinkActionObserver = this.appComponentImpl.deeplinkHandler();
        // A new factory lambda is built on each call, but it runs only when the store has no
        // DropDownNotificationViewModelImpl yet.
        fragment.dropDownNotificationViewModel = new ViewModelProvider(this.instance2, new ViewModelProviderFactory<>(() -> new DropDownNotificationViewModelImpl(this.appComponentImpl.crashReporter.get(), this.appComponentImpl.userRepository.get()))).get(DropDownNotificationViewModelImpl.class);
        fragment.animationRunner = this.appComponentImpl.notificationResultsHandlerProvider.get();
        // The store resolves against instance2, not the argument; the factory must yield a
        // WelcomeViewModel, the class used as the key.
        fragment.viewModel = new ViewModelProvider(this.instance2, new ViewModelProviderFactory<>(this.welcomeViewModelProvider)).get(WelcomeViewModel.class);
    }
}
