package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learn.LearnFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one LearnFragment (the dashboard's Learn tab): the app component and the fragment.
 */
public final class DrariNexFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public DrariNexFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        return new LearnFragmentSubcomponentImpl(this.appComponentImpl, (LearnFragment) instance);
    }
}
