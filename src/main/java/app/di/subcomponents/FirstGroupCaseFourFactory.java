package app.di.subcomponents;

import com.belriria.student.feature.onboarding.welcome.WelcomeFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one WelcomeFragment: the app component and the fragment.
 */
public final class FirstGroupCaseFourFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public FirstGroupCaseFourFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        return new WelcomeFragmentSubcomponentImpl(this.appComponentImpl, (WelcomeFragment) instance);
    }
}
