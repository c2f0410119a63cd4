/*
 * Injects a language correction fragment with the root's child injector, view model factory and
 * navigator, and then its view model. The constructor stores the module and the fragment and
 * builds a Provider. inject hands these to LanguageCorrectionViewModelFactory, so the fragment
 * given at construction, not the one passed to inject, is what that factory receives.
 */
package app.di.subcomponents;

import app.di.EmptyModuleHolder2;
import app.di.LanguageCorrectionViewModelFactory;
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionFragment;
import dagger.android.AndroidInjector;
import javax.inject.Provider;
import languagecorrection.LanguageCorrectionViewModelImpl;

/**
 * Injects one LanguageCorrectionFragment; its view model is kept in the fragment's store and
 * corrects through the root's chatbot API.
 */
public final class LanguageCorrectionFragmentSubcomponent implements AndroidInjector<LanguageCorrectionFragment> {
    private final AppComponent appComponentImpl;

    private final EmptyModuleHolder2 module;

    private final LanguageCorrectionFragment languageCorrectionFragment;

    private final Provider<LanguageCorrectionViewModelImpl> presenterProvider;

    public LanguageCorrectionFragmentSubcomponent(AppComponent appComponentImpl, EmptyModuleHolder2 module, LanguageCorrectionFragment languageCorrectionFragment) {
        this.appComponentImpl = appComponentImpl;
        this.module = module;
        this.languageCorrectionFragment = languageCorrectionFragment;
        // Each get builds a new view model, reading the crash reporter, user repository and
        // chatbot API from the root at call time.
        this.presenterProvider = () -> new LanguageCorrectionViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(), appComponentImpl.chatbotApi.get());
    }

    @Override
    public void inject(LanguageCorrectionFragment instance) {
        // Child fragments of this fragment are injected through the root's fragment injector,
        // assigned to the field directly rather than through the members injector.
        instance.mChildFragmentInjector = appComponentImpl.fragmentInjector();
        instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
        instance.navigator = appComponentImpl.navigatorProvider.get();
        instance.viewModel = LanguageCorrectionViewModelFactory.provideViewModel(module, languageCorrectionFragment, presenterProvider);
    }
}
