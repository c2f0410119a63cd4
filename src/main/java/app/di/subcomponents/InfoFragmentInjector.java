/*
 * Injects an InfoFragment with the app's child fragment injector, view model factory and
 * navigator, plus a view model built from an InfoModule, the fragment and an InfoPresenter made
 * once when the injector is constructed.
 */
package app.di.subcomponents;

import app.di.InfoModule;
import app.di.InfoViewModelFactory;
import app.info.InfoPresenter;

import com.belriria.student.feature.billing.info.InfoFragment;

import dagger.android.AndroidInjector;

public final class InfoFragmentInjector implements AndroidInjector {
    private final InfoFragmentInjector infoFragmentSubcomponentImpl = this;

    private final AppComponent appComponentImpl;

    private final InfoModule infoModule;

    private final InfoFragment infoFragment;

    public final InfoPresenter infoPresenter;

    public InfoFragmentInjector(AppComponent appComponentImpl, InfoModule infoModule,
                                InfoFragment infoFragment) {
        this.appComponentImpl = appComponentImpl;

        this.infoModule = infoModule;

        this.infoFragment = infoFragment;

        // InfoPresenter needs only the crash reporter and user repository, and is reused across
        // inject calls.
        this.infoPresenter = new InfoPresenter(appComponentImpl.crashReporter, appComponentImpl.userRepository);
    }

    @Override
    public final void inject(Object instance) {
        InfoFragment fragment = (InfoFragment) instance;

        fragment.mChildFragmentInjector = appComponentImpl.fragmentInjector();

        fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();

        fragment.navigator = appComponentImpl.navigatorProvider.get();

        // Relies on the fragment captured in the constructor; the instance argument only receives
        // the fields.
        fragment.viewModel = InfoViewModelFactory.provideInfoViewModel(infoModule, infoFragment, infoPresenter);
    }
}
