package app.di.subcomponents;

import com.belriria.student.feature.onboarding.OnboardingActivity;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one OnboardingActivity: the app component and the activity.
 */
public final class ThirdGroupCaseSixFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public ThirdGroupCaseSixFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        return new OnboardingActivitySubcomponentImpl(this.appComponentImpl, (OnboardingActivity) instance);
    }
}
