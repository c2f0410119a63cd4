/*
 * Creates one UpdateVersionFragmentSubcomponentImpl per fragment, each with its own
 * UpdateVersionModule and the shared app component.
 */
package app.di.subcomponents;

import app.di.UpdateVersionModule;
import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one UpdateVersionFragment with a fresh module.
 */
public final class UpdateVersionFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public UpdateVersionFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // Throws ClassCastException if handed anything other than an UpdateVersionFragment.
        UpdateVersionFragment fragment = (UpdateVersionFragment) instance;
        return new UpdateVersionFragmentSubcomponentImpl(this.appComponentImpl, new UpdateVersionModule(), fragment);
    }
}
