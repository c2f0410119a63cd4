/*
 * Dagger factory for OnboardingItemContainerFragment injectors. Each create call builds a new
 * OnboardingItemContainerFragmentSubcomponentImpl from the held app component, a fresh
 * OnboardingModule and the cast fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment;

import dagger.android.AndroidInjector;
import app.di.OnboardingModule;

public final class OnboardingItemContainerFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        OnboardingItemContainerFragment fragment = (OnboardingItemContainerFragment) instance;
        // The module is new per call, so no two container fragments share one.
        return new OnboardingItemContainerFragmentSubcomponentImpl(this.appComponentImpl, new OnboardingModule(), fragment);
    }

    public OnboardingItemContainerFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
