/*
 * Hands out one StoreErrorFragmentSubcomponentImpl per fragment, all sharing the app component
 * given at construction.
 */
package app.di.subcomponents;

import app.di.EmptyModuleHolder;
import com.belriria.student.feature.billing.store_error.StoreErrorFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one StoreErrorFragment with a fresh module holder.
 */
public final class StoreErrorFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public StoreErrorFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // The cast throws ClassCastException for any other type, and each call gets its own
        // EmptyModuleHolder.
        return new StoreErrorFragmentSubcomponentImpl(this.appComponentImpl, new EmptyModuleHolder(), (StoreErrorFragment) instance);
    }
}
