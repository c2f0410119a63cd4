/*
 * Fills the dependency fields of a BravoFenDialogFragment from app-wide component providers, and
 * builds its view model from a ResourceFactory created once in the constructor.
 */
package app.di.subcomponents;

import app.di.BravoFenModule;
import app.di.BravoFenModuleProviders;
import app.bravofen.ResourceFactory;

import com.belriria.student.feature.parent_gate.BravoFenDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Injects one BravoFenDialogFragment. The module, dialog and presenter are fixed when this is
 * built, so each injector belongs to a single dialog.
 */
public final class BravoFenDialogFragmentInjector implements AndroidInjector {
    private final BravoFenDialogFragmentInjector bravoFenDialogFragmentSubcomponentImpl = this;

    private final AppComponent appComponentImpl;

    private final BravoFenModule bravoFenModule;

    private final BravoFenDialogFragment bravoFenDialogFragment;

    public final ResourceFactory bravoFenPresenter;

    public BravoFenDialogFragmentInjector(AppComponent appComponentImpl,
                                            BravoFenModule bravoFenModule,
                                            BravoFenDialogFragment bravoFenDialogFragment) {
        this.appComponentImpl = appComponentImpl;

        this.bravoFenModule = bravoFenModule;

        this.bravoFenDialogFragment = bravoFenDialogFragment;

        // Built from the app component's crash reporter, user repository and resource provider;
        // every inject call on this injector reuses this same instance.
        this.bravoFenPresenter = new ResourceFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.resourceProvider);
    }

    @Override
    public final void inject(Object instance) {
        BravoFenDialogFragment fragment = (BravoFenDialogFragment) instance;

        fragment.mChildFragmentInjector = appComponentImpl.fragmentInjector();

        // Providers are asked anew on each inject call, so whether these are shared objects
        // depends on how the app component scopes them.
        fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();

        fragment.navigator = appComponentImpl.navigatorProvider.get();

        // Uses the dialog held since construction, not the instance argument, so the view model
        // stays tied to that dialog even if another one is passed in.
        fragment.viewModel = BravoFenModuleProviders.provideBravoFenViewModel(bravoFenModule, bravoFenDialogFragment, bravoFenPresenter);
    }
}
