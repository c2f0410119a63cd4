package app.di.subcomponents;

import app.di.EvraRixModule;

import com.belriria.student.feature.institutional_user.institutional_login.EvraRixFragment;

import dagger.android.AndroidInjector;

/**
 * Each create call gives a new subcomponent with a new EvraRixModule. A
 * non-EvraRixFragment argument throws ClassCastException.
 */
public final class EvraRixFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public EvraRixFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object arg0) {
        return new EvraRixFragmentSubcomponent(appComponentImpl, new EvraRixModule(), (EvraRixFragment) arg0);
    }
}
