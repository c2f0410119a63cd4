/*
 * Injects an update version fragment. The constructor stores the component, module and fragment
 * and defines a provider that builds a new view model per call. inject first sets the
 * DaggerFragment's Android injector, then the factory and navigator. It then delegates view-model
 * creation to UpdateVersionViewModelFactory with the stored fragment and provider.
 */
package app.di.subcomponents;

import app.di.UpdateVersionModule;
import app.di.UpdateVersionViewModelFactory;
import app.updateversion.UpdateVersionViewModelImpl;
import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

/**
 * Injector for one UpdateVersionFragment: the view model is kept in the fragment's store and made
 * from the root's crash reporter, user repository and vibrator.
 */
public final class UpdateVersionFragmentSubcomponentImpl implements AndroidInjector {
    private final AppComponent appComponentImpl;
    private final UpdateVersionModule updateVersionModule;
    private final UpdateVersionFragment instance2;
    /**
     * Public, so other code can ask it for view models too; each get() returns a new instance.
     */
    public final Provider<UpdateVersionViewModelImpl> updateVersionViewModelProvider;

    public UpdateVersionFragmentSubcomponentImpl(AppComponent appComponentImpl, UpdateVersionModule updateVersionModule, UpdateVersionFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.updateVersionModule = updateVersionModule;
        this.instance2 = instance2;
        // The three root providers are read each time get() runs, not here.
        this.updateVersionViewModelProvider = () -> new UpdateVersionViewModelImpl(
                appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(), appComponentImpl.vibrator.get());
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        // Cast fails with ClassCastException on any other type.
        UpdateVersionFragment fragment = (UpdateVersionFragment) instance;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponentImpl.fragmentInjector());
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // Resolves against instance2, the fragment from construction, rather than the cast
        // argument.
        fragment.viewModel = UpdateVersionViewModelFactory.createUpdateVersionViewModel(this.updateVersionModule, this.instance2, this.updateVersionViewModelProvider);
    }
}
