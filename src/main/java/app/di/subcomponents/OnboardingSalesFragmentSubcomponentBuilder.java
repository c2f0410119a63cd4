/*
 * Dagger factory for OnboardingSalesFragment injectors. Each create call builds a new
 * OnboardingSalesSubcomponentImpl from the held app component, a fresh OnboardingSalesModule and
 * the cast fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment;

import dagger.android.AndroidInjector;
import app.di.OnboardingSalesModule;

public final class OnboardingSalesFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // A null instance passes this cast and reaches the subcomponent as null.
        OnboardingSalesFragment fragment = (OnboardingSalesFragment) instance;
        return new OnboardingSalesSubcomponentImpl(this.appComponentImpl, new OnboardingSalesModule(), fragment);
    }

    public OnboardingSalesFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
