/*
 * Builds the injector for the debug home fragment. create casts its argument and prepares a
 * Provider that makes a view model from five root dependencies. It returns a lambda that sets the
 * child injector, factory and navigator, then asks provideJalreVikViewModel for the view model,
 * passing that fragment and the Provider.
 */
package app.di.subcomponents;

import app.di.JalreVikViewModelProvider;
import com.belriria.student.feature.debug.home.JalreVikFragment;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jalrevik.JalreVikViewModel;

/**
 * Injector factory for the debug home: its view model is kept in the fragment's store and built
 * from the root's crash reporter, user repository, locale controller, flavour and clipboard.
 */
public final class JalreVikFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public JalreVikFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // The cast throws ClassCastException for any other type. The fragment kept here, not the
        // lambda's target, is what the view model provider receives.
        JalreVikFragment fragment = (JalreVikFragment) instance;
        // Nothing is built until get is called; each call makes a fresh view model and reads the
        // root providers at that moment.
        Provider<JalreVikViewModel> presenter = () -> new JalreVikViewModel(appComponentImpl.crashReporter.get(),
                appComponentImpl.userRepository.get(), appComponentImpl.appLocaleController.get(),
                appComponentImpl.flavor.get(), appComponentImpl.clipboardHelper.get());
        return (AndroidInjector<JalreVikFragment>) target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, appComponentImpl.fragmentInjector());
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.viewModel = JalreVikViewModelProvider.provideJalreVikViewModel(fragment, presenter);
        };
    }
}
