/*
 * Dagger factory for BlanksFragment injectors. Every create call pairs the held app component with
 * a new BlanksModule and the cast fragment in a fresh BlanksFragmentSubcomponentImpl.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment;

import dagger.android.AndroidInjector;
import app.di.BlanksModule;

public final class BlanksFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // A wrong argument type fails here with ClassCastException.
        BlanksFragment fragment = (BlanksFragment) instance;
        return new BlanksFragmentSubcomponentImpl(this.appComponentImpl, new BlanksModule(), fragment);
    }

    public BlanksFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
