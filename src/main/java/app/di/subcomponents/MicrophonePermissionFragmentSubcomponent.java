/*
 * Injects a microphone permission fragment. The constructor keeps the fragment and builds a
 * MicrophonePermissionFactory on the root's crash reporter and user repository providers. inject
 * sets the child injector, factory and navigator, then gets the view model through
 * MicrophonePermissionViewModelFactory, passing the kept fragment and that factory.
 */
package app.di.subcomponents;

import app.di.MicrophonePermissionViewModelFactory;
import app.permission.factory.MicrophonePermissionFactory;
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionFragment;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Injects one MicrophonePermissionFragment; its view model is kept in the fragment's store.
 */
public final class MicrophonePermissionFragmentSubcomponent implements AndroidInjector<MicrophonePermissionFragment> {
    private final AppComponent appComponentImpl;

    private final MicrophonePermissionFragment microphonePermissionFragment;

    private final MicrophonePermissionFactory presenterProvider;

    public MicrophonePermissionFragmentSubcomponent(AppComponent appComponentImpl, MicrophonePermissionFragment microphonePermissionFragment) {
        this.appComponentImpl = appComponentImpl;
        this.microphonePermissionFragment = microphonePermissionFragment;
        // The root's providers are passed unresolved, so the factory reads them only when it
        // builds a view model.
        this.presenterProvider = new MicrophonePermissionFactory(appComponentImpl.crashReporter, appComponentImpl.userRepository);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void inject(MicrophonePermissionFragment instance) {
        instance.mChildFragmentInjector = appComponentImpl.fragmentInjector();
        instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
        instance.navigator = appComponentImpl.navigatorProvider.get();
        // The factory is passed as a raw Provider, which is why this method suppresses unchecked
        // warnings.
        instance.viewModel = MicrophonePermissionViewModelFactory.provideViewModel(microphonePermissionFragment, (Provider) presenterProvider);
    }
}
