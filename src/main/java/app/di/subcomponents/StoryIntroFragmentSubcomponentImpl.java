/*
 * Injects a StoryIntroFragment with two view models. One comes from a StoryIntroViewModelProvider
 * built on settings, crash reporting, the user repository and the vibrator. The other comes from
 * the same OnboardingSharedViewModelFactory type used by the onboarding item subcomponents. Both
 * providers are built once in the constructor and reused on every inject call.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment;

import dagger.android.AndroidInjector;
import itemcontainer.OnboardingSharedViewModelFactory;
import app.di.StoryIntroActivityViewModelFactory;
import app.di.StoryIntroModule;
import app.di.StoryIntroViewModelFactory;
import storyintro.StoryIntroViewModelProvider;

public final class StoryIntroFragmentSubcomponentImpl implements AndroidInjector {
    private final StoryIntroFragmentSubcomponentImpl storyIntroFragmentSubcomponentImpl = this;
    private final AppComponent appComponentImpl;
    private final StoryIntroModule storyIntroModule;
    private final StoryIntroFragment instance2;
    public final StoryIntroViewModelProvider storyIntroViewModelProvider;
    public final OnboardingSharedViewModelFactory onboardingItemContainerViewModelProvider;

    public StoryIntroFragmentSubcomponentImpl(AppComponent appComponentImpl, StoryIntroModule storyIntroModule, StoryIntroFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.storyIntroModule = storyIntroModule;
        this.instance2 = instance2;
        // Feeds fragment.viewModel through StoryIntroViewModelFactory.
        this.storyIntroViewModelProvider = new StoryIntroViewModelProvider(appComponentImpl.settingsRepositoryFactory, appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.vibrator);
        // Feeds fragment.sharedViewModel, and needs only the crash reporter and user repository.
        this.onboardingItemContainerViewModelProvider = new OnboardingSharedViewModelFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        StoryIntroFragment fragment = (StoryIntroFragment) instance;
        // Setting the fragment's injector first lets fragments nested inside it be injected
        // through the app-wide fragment injector.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponentImpl.fragmentInjector());
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // Both module methods receive instance2, the fragment from creation, so inject must be
        // called with that same fragment.
        fragment.viewModel = StoryIntroViewModelFactory.provideViewModel(this.storyIntroModule, this.instance2, this.storyIntroViewModelProvider);
        fragment.sharedViewModel = StoryIntroActivityViewModelFactory.provideViewModel(this.storyIntroModule, this.instance2, this.onboardingItemContainerViewModelProvider);
    }
}
