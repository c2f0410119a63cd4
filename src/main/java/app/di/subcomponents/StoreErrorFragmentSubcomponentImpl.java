/*
 * Injects a StoreErrorFragment. The constructor sets up a lambda provider for
 * StoreErrorViewModelImpl. inject fills the fragment's child injector, the app-wide factory and
 * navigator, and a view model made by a module method from that provider and the fragment captured
 * at creation.
 */
package app.di.subcomponents;

import com.belriria.student.feature.billing.store_error.StoreErrorFragment;

import app.di.EmptyModuleHolder;
import app.di.StoreErrorViewModelFactory;
import dagger.android.AndroidInjector;
import javax.inject.Provider;
import storeerror.StoreErrorViewModelImpl;

public final class StoreErrorFragmentSubcomponentImpl implements AndroidInjector {
    private final AppComponent appComponentImpl;
    private final EmptyModuleHolder storeErrorModule;
    private final StoreErrorFragment instance2;
    public final Provider<StoreErrorViewModelImpl> storeErrorViewModelProvider;

    public StoreErrorFragmentSubcomponentImpl(AppComponent appComponentImpl, EmptyModuleHolder storeErrorModule, StoreErrorFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.storeErrorModule = storeErrorModule;
        this.instance2 = instance2;
        // The lambda reads crashReporter and userRepository only when get is called, and each get
        // builds a new StoreErrorViewModelImpl.
        this.storeErrorViewModelProvider = () -> new StoreErrorViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get());
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        StoreErrorFragment fragment = (StoreErrorFragment) instance;
        // The child injector is assigned to the field directly rather than through a
        // members-injector helper.
        fragment.mChildFragmentInjector = this.appComponentImpl.fragmentInjector();
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // instance2, not the inject argument, is passed, so inject must receive the fragment this
        // subcomponent was created for.
        fragment.viewModel = StoreErrorViewModelFactory.provideViewModel(this.storeErrorModule, this.instance2, this.storeErrorViewModelProvider);
    }
}
