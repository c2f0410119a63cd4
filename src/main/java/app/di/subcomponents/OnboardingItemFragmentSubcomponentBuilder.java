/*
 * Dagger factory for OnboardingItemFragment injectors. Each create call builds a new
 * OnboardingItemFragmentSubcomponentImpl from the held app component, a fresh SettingsModule and
 * the cast fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment;

import dagger.android.AndroidInjector;
import app.di.SettingsModule;

public final class OnboardingItemFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // Any other type fails this cast with ClassCastException.
        OnboardingItemFragment fragment = (OnboardingItemFragment) instance;
        return new OnboardingItemFragmentSubcomponentImpl(this.appComponentImpl, new SettingsModule(), fragment);
    }

    public OnboardingItemFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
