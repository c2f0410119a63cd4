/*
 * Creates, for each DebugLessonsFragment, an injector that sets its android injector, factory,
 * navigator and view model. The provider lambda is built at create time. It calls the root's crash
 * reporter, user repository and flavor providers only when DebugLessonsViewModelProvider asks it
 * for an instance.
 */
package app.di.subcomponents;

import app.di.DebugLessonsViewModelProvider;
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment;
import com.belriria.student.feature.debug.lessons.DebugLessonsViewModelImpl;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

/**
 * Injector factory for the debug lesson list: its view model is kept in the fragment's store and
 * built from the root's crash reporter, user repository and flavour.
 */
public final class DebugLessonsFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public DebugLessonsFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        DebugLessonsFragment fragment = (DebugLessonsFragment) instance;
        // Each get builds a new DebugLessonsViewModelImpl, and nothing is cached here, so any
        // reuse across injects depends on provideDebugLessonsViewModel.
        Provider<DebugLessonsViewModelImpl> presenter = () -> new DebugLessonsViewModelImpl(appComponentImpl.crashReporter.get(),
                appComponentImpl.userRepository.get(), appComponentImpl.flavor.get());
        return (AndroidInjector<DebugLessonsFragment>) target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, appComponentImpl.fragmentInjector());
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            // Keyed on the fragment given to create rather than target; an argument of another
            // type already failed the cast in create.
            target.viewModel = DebugLessonsViewModelProvider.provideDebugLessonsViewModel(fragment, presenter);
        };
    }
}
