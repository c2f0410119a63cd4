package app.di.subcomponents;

import com.belriria.student.feature.billing.store_error.StoreErrorFragment;

import dagger.android.AndroidInjector;
import modules.StoreErrorModuleHolder;
import app.di.StoreErrorViewModelFactory;
import storeerror.StoreErrorViewModelProvider;

/**
 * Injector for one StoreErrorFragment. The module holder and the fragment are fixed when this is
 * constructed and reused by every inject call.
 */
public final class StoreErrorFragmentSubcomponentImpl implements AndroidInjector {
    private final StoreErrorFragmentSubcomponentImpl storeErrorFragmentSubcomponentImpl = this;
    private final AppComponent appComponentImpl;
    private final StoreErrorModuleHolder storeErrorModule;
    private final StoreErrorFragment instance2;
    public final StoreErrorViewModelProvider storeErrorViewModelProvider;

    public StoreErrorFragmentSubcomponentImpl(AppComponent appComponentImpl, StoreErrorModuleHolder storeErrorModule, StoreErrorFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.storeErrorModule = storeErrorModule;
        this.instance2 = instance2;
        this.storeErrorViewModelProvider = new StoreErrorViewModelProvider(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        StoreErrorFragment fragment = (StoreErrorFragment) instance;
        // Nested fragments get the app-level dispatching injector, not this subcomponent.
        fragment.childFragmentInjector = this.appComponentImpl.getDispatchingAndroidInjectorOfFragment();
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // The view model is built for instance2, the constructor's fragment, rather than for the
        // cast argument.
        fragment.viewModel = StoreErrorViewModelFactory.provideStoreErrorViewModel(this.storeErrorModule, this.instance2, this.storeErrorViewModelProvider);
    }
}
